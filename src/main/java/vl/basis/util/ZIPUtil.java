/*
 * Packs a file or directory tree into a ZIP archive and unpacks archives into a target folder.
 * createZip collects canonical file paths with generateFileList and cuts the prefix from
 * getDirectory off each one to form entry names. extractFilesFromZip skips entries whose canonical
 * path leads outside the target folder, and it saves an existing file with dateiKopieren before
 * overwriting it. Both public methods print the exception and return false on I/O failure.
 */
package vl.basis.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.joda.time.DateTime;

/**
 * Fasst verschiedene Methoden zum Erstellen und Entpacken von ZIP-Dateien zusammen.
 */
public class ZIPUtil
{
	/** Erstellt eine ZIP-Datei am angegebenen Ort. Die Einträge erhalten Pfade relativ zum Quellverzeichnis. */
	public static boolean createZip(File quelle, File ziel)
	{
		// An empty source directory returns false before the target file is created.
		if(quelle.isDirectory() && quelle.listFiles().length == 0)
		{
			return false;
		}
		// This prefix is cut off every path. For directory /a/b it is "/a/b/", so /a/b/x/y.txt
		// becomes entry "x/y.txt"; for the single file /a/b/f.txt the entry becomes "f.txt".
		String pfad_relativ = getDirectory(quelle);
		try(ZipOutputStream zipStrom = new ZipOutputStream(new FileOutputStream(ziel)))
		{
			
			List<String> dateiliste = new ArrayList<String>(0);
			// Only regular files are added, so empty subdirectories get no entry in the archive.
			generateFileList(quelle, dateiliste);
			
			for(String dateipfad : dateiliste)
			{
				zipStrom.putNextEntry(new ZipEntry(dateipfad.substring(pfad_relativ.length())));
				FileInputStream eintragStrom = new FileInputStream(dateipfad);
				byte[] buffer = new byte[1024];
				while(true)
				{
					// At end of stream read returns -1, and this ends the entry; a count of zero
					// is also treated as the end.
					int anzahl = eintragStrom.read(buffer);
					if(anzahl > 0)
					{
						zipStrom.write(buffer, 0, anzahl);
					}
					else
					{
						eintragStrom.close();
						zipStrom.closeEntry();
						break;
					}
				}
			}
			zipStrom.close();
			return true;
		}
		catch(FileNotFoundException fnfx)
		{
			// Datei nicht gefunden?
			fnfx.printStackTrace();
			// FileNotFoundException must be caught before IOException because it is a subclass;
			// otherwise the code does not compile.
			return false;
		}
		catch(IOException iox)
		{
			// Lesen oder Schreiben, Dateien nicht gefunden?
			iox.printStackTrace();
			return false;
		}
	}
	
	/** Entpackt alle Dateien eines ZIP-Archivs ins angegebene Verzeichnis. Der Zielordner wird bei Bedarf angelegt, vorhandene Dateien werden vorher gesichert. Das Archiv bleibt bestehen. */
	public static boolean extractFilesFromZip(File zip_datei, File zielOrdner)
	{
		if(zielOrdner.exists() == false)
		{
			// The result of mkdirs is not checked.
			zielOrdner.mkdirs();
		}
		// "tmp" is used only if the canonical path of the target folder cannot be determined.
		String pfad = "tmp" + File.separator;
		try
		{
			pfad = zielOrdner.getCanonicalPath() + File.separator;
		}
		catch(IOException x)
		{
			x.printStackTrace();
		}
		try(ZipFile zipDatei = new ZipFile(zip_datei))
		{
			Enumeration<? extends ZipEntry> aufzaehlung = zipDatei.entries();
			// The trailing separator keeps a sibling folder from passing the prefix test; with
			// base "/out/", "/out2/x" fails.
			String basis = new File(pfad).getCanonicalPath() + File.separator;
			while(aufzaehlung.hasMoreElements())
			{
				ZipEntry eintrag = aufzaehlung.nextElement();
				
				// For "x/y.txt" with separator "/", the index is 1, so dateiname is "y.txt" and
				// pfad_relativ is "x/".
				int index = eintrag.getName().lastIndexOf(File.separator);
				String dateiname = eintrag.getName().substring(index + 1);
				String pfad_relativ = eintrag.getName().substring(0, index + 1);
				
				// Einträge, die aus dem Zielordner herausführen, werden übersprungen.
				String zielPfad = new File(pfad, eintrag.getName()).getCanonicalPath();
				// With base "/out/", the entry "../e" resolves to "/e" and is skipped. An entry
				// that resolves to "/out" itself passes through the second test.
				if(!zielPfad.startsWith(basis) && !(zielPfad + File.separator).equals(basis))
				{
					continue;
				}
				
				File ordner = new File(zielOrdner, pfad_relativ);
				if(ordner.exists() == false)
				{
					ordner.mkdirs();
				}
				File dieDatei = new File(pfad, eintrag.getName());
				if(dieDatei.exists())
				{
					// The copy goes into the target root, named with the milliseconds since
					// midnight; at 01:00 that is old_3600000_y.txt.
					dateiKopieren(dieDatei, new File(pfad + "old_" + new DateTime().getMillisOfDay() + "_" + dateiname));
				}
				// Directory entries need nothing more, because their folder was created above.
				if(eintrag.isDirectory() == false)
				{
					BufferedOutputStream ausgabeStrom = new BufferedOutputStream(new FileOutputStream(dieDatei));
					BufferedInputStream eingabeStrom = new BufferedInputStream(zipDatei.getInputStream(eintrag));
					byte[] buffer = new byte[1024];
					while(true)
					{
						int anzahl = eingabeStrom.read(buffer);
						if(anzahl > 0)
						{
							ausgabeStrom.write(buffer, 0, anzahl);
						}
						else
						{
							ausgabeStrom.flush();
							ausgabeStrom.close();
							eingabeStrom.close();
							break;
						}
					}
				}
			}
			zipDatei.close();
			return true;
		}
		catch(FileNotFoundException fnfx)
		{
			// Datei nicht gefunden?
			fnfx.printStackTrace();
			return false;
		}
		catch(IOException iox)
		{
			// Lesen oder Schreiben, Dateien nicht gefunden?
			iox.printStackTrace();
			return false;
		}
	}
	
	/** Führt eine Bestandsaufnahme der Dateien und Unterverzeichnisse eines Verzeichnisses durch. */
	private static void generateFileList(File ordner, List<String> liste)
	{
		// Anything that is not a regular file is treated as a directory and listed recursively.
		if(ordner.isFile() == false)
		{
			File[] dateien = ordner.listFiles();
			for(File d : dateien)
			{
				generateFileList(d, liste);
			}
			return;
		}
		try
		{
			// Canonical paths are stored so that they share the form of the prefix from
			// getDirectory.
			liste.add(ordner.getCanonicalPath());
		}
		catch(IOException iox)
		{
			iox.printStackTrace();
		}
	}
	
	/** Erstellt den Verzeichnispfad zur Datei. */
	private static String getDirectory(File datei)
	{
		try
		{
			if(datei.isFile())
			{
				// Removes the file name from the canonical path and keeps the trailing separator:
				// /a/b/f.txt becomes /a/b/.
				return datei.getCanonicalPath().substring(0, datei.getCanonicalPath().length() - datei.getName().length());
			}
			else
			{
				return datei.getCanonicalPath() + File.separator;
			}
		}
		catch(IOException iox)
		{
			// Pfad nicht ermittelbar.
			return "";
		}
	}
	
	/** Kopiert eine Datei. */
	private static boolean dateiKopieren(File eingabeDatei, File ausgabeDatei)
	{
		try(FileChannel quellKanal = new FileInputStream(eingabeDatei).getChannel();
			FileChannel zielKanal = new FileOutputStream(ausgabeDatei).getChannel())
		{
			// A single transferTo call copies from position 0 for the full source size.
			quellKanal.transferTo(0, quellKanal.size(), zielKanal);
			if(quellKanal != null)
			{
				quellKanal.close();
			}
			if(zielKanal != null)
			{
				zielKanal.close();
			}
			return true;
		}
		catch(IOException iox)
		{
			// Kann Dateien nicht kopieren.
			return false;
		}
	}
}
