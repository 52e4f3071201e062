package vl.basis.model;

import java.io.Serializable;

import org.joda.time.DateTime;

/**
 * Ein einfaches Datenobjekt für eine Vokabel.<br>
 * <br>Implementiert in VokabelProfessional:
 * <li>einfache Konstruktoren um die Vokabel zu erstellen
 * <li>get-Methoden um auf die Daten der Vokabel zuzugreifen
 * <li>das rangabhängige Abfragedatum der Vokabel
 */
public class VokabelProfessional implements Serializable
{
	/** Version für die Serialisierung. */
	private static final long	serialVersionUID	= 7063197939856765128L;
	/** Datumsformatierung nach ISO 8601. */
	public final static String	PATTERN				= "yyyy-MM-dd'T'HH:mm";

	/** Die erste Sprache. */
	private Sprachen			sprache1			= Sprachen.keine;
	/** Die Bedeutung in der ersten Sprache. */
	private String				bedeutung1			= "";
	/** Die zweite Sprache. */
	private Sprachen			sprache2			= Sprachen.keine;
	/** Die Bedeutung in der zweiten Sprache. */
	private String				bedeutung2			= "";
	/** Der Rang der Vokabel als Zahl von 1 - 6. */
	private int					rang				= 1;
	/** Das Erstelldatum der Vokabel. */
	private DateTime			erstelldatum		= new DateTime();
	/** Das Datum der letzten Aktualisierung der Vokabel. */
	private DateTime			aenderungsdatum		= new DateTime();
	
	/** Erstellt ein minimales Vokabelobjekt ohne Sprachen mit angegebenem Bedeutungspaar und Rang 1. */
	public VokabelProfessional(String bedeutung1, String bedeutung2)
	{
		// The constructors store any rank unchecked, unlike setzeRang. Language and dates keep the
		// field defaults: keine, and the time of construction.
		this.bedeutung1 = bedeutung1;
		this.bedeutung2 = bedeutung2;
	}
	/** Erstellt ein minimales Vokabelobjekt ohne Sprachen mit angegebenem Bedeutungspaar und Rang. */
	public VokabelProfessional(String bedeutung1, String bedeutung2, int rang)
	{
		this.bedeutung1 = bedeutung1;
		this.bedeutung2 = bedeutung2;
		this.rang = rang;
	}
	/** Erstellt ein Vokabelobjekt mit angegebenen Sprachen und Bedeutungspaar mit Rang 1. */
	public VokabelProfessional(Sprachen sprache1, String bedeutung1, Sprachen sprache2, String bedeutung2)
	{
		this.sprache1 = sprache1;
		this.bedeutung1 = bedeutung1;
		this.sprache2 = sprache2;
		this.bedeutung2 = bedeutung2;
	}
	
	/** Erstellt ein Vokabelobjekt mit angegebenen Sprachen und Bedeutungspaar mit Rang. */
	public VokabelProfessional(Sprachen sprache1, String bedeutung1, Sprachen sprache2, String bedeutung2, int rang)
	{
		this.sprache1 = sprache1;
		this.bedeutung1 = bedeutung1;
		this.sprache2 = sprache2;
		this.bedeutung2 = bedeutung2;
		this.rang = rang;
	}
	/** Erstellt ein Vokabelobjekt mit angegebenen Sprachen und Bedeutungspaar mit Rang und Erstell- und Aktualisierungsdatum. */
	public VokabelProfessional(Sprachen sprache1, String bedeutung1, Sprachen sprache2, String bedeutung2, int rang, DateTime erstelldatum, DateTime aenderungsdatum)
	{
		this.sprache1 = sprache1;
		this.bedeutung1 = bedeutung1;
		this.sprache2 = sprache2;
		this.bedeutung2 = bedeutung2;
		this.rang = rang;
		this.erstelldatum = erstelldatum;
		this.aenderungsdatum = aenderungsdatum;
	}
	/** Erstellt ein Vokabelobjekt mit angegebenen Sprachen und Bedeutungspaar ohne Rang mit dem angegebenen Erstell- und Aktualisierungsdatum. */
	public VokabelProfessional(Sprachen sprache1, String bedeutung1, Sprachen sprache2, String bedeutung2, DateTime erstelldatum, DateTime aenderungsdatum)
	{
		this.sprache1 = sprache1;
		this.bedeutung1 = bedeutung1;
		this.sprache2 = sprache2;
		this.bedeutung2 = bedeutung2;
		this.erstelldatum = erstelldatum;
		this.aenderungsdatum = aenderungsdatum;
	}
	/** Gibt die Sprache1 der Vokabel zurück */
	public Sprachen sprache1()
	{
		return sprache1;
	}
	/** Gibt die Sprache2 der Vokabel zurück */
	public Sprachen sprache2()
	{
		return sprache2;
	}
	/** Gibt die Bedeutung1 der Vokabel zurück */
	public String bedeutung1()
	{
		return bedeutung1;
	}
	/** Gibt die Bedeutung2 der Vokabel zurück */
	public String bedeutung2()
	{
		return bedeutung2;
	}
	/** Gibt den Rang der Vokabel zurück */
	public int rang()
	{
		return rang;
	}
	/** Gibt das Erstelldatum der Vokabel zurück */
	public DateTime erstelldatum()
	{
		return erstelldatum;
	}
	/** Gibt das Datum der letzten Aktualisierung der Vokabel zurück */
	public DateTime aenderungsdatum()
	{
		return aenderungsdatum;
	}
	/** Das Datum, ab wann die Vokabel rangabhängig abgefragt werden darf. Berechnet nach Tagen. */
	public DateTime abfragedatum()
	{
		// Days until the next query by rank: 2→3, 3→10, 4→30, 5→90, 6→360. Rank 1 and any
		// out-of-range value give 0, so the word is due right at aenderungsdatum.
		int tage = 0;
		switch(rang())
		{
			case 2:
				tage = 3;
				break;
			case 3:
				tage = 10;
				break;
			case 4:
				tage = 30;
				break;
			case 5:
				tage = 90;
				break;
			case 6:
				tage = 360;
				break;
			default: // 1, 0 oder sonstiges
				break;
		}
		// Counts from the last change, not from creation. plusDays adds calendar days and keeps
		// the clock time, so rank 4 changed at 14:05 is due 30 days later at 14:05. It returns a
		// new object and leaves aenderungsdatum as it was.
		return new DateTime(aenderungsdatum.getMillis()).plusDays(tage);
	}
	@Override
	public String toString()
	{
		// Shows the due date, not the change date, and only with day precision.
		return "Rang " + rang + " ---------- " + sprache1.toString() + ": " + bedeutung1 + " - " + sprache2.toString() + ": " + bedeutung2 + " ---------- " + abfragedatum().toString("dd.MM.yy");
	}
	/** Die Sprache1, Bedeutung1, Sprache2, Bedeutung2, Rang, Erstelldatum, Aenderungsdatum. */
	public String[] toArray()
	{
		// Field order is fixed: languages as constant names, rank as decimal text, then creation
		// and change date. PATTERN keeps only minutes, so seconds and milliseconds are lost.
		return new String[]{sprache1.toString(), bedeutung1, sprache2.toString(), bedeutung2, "" + rang, erstelldatum.toString(PATTERN), aenderungsdatum.toString(PATTERN)};
	}
	/** Die Sprache1, Bedeutung1, Sprache2, Bedeutung2. */
	public String[] toSmallArray()
	{
		return new String[]{sprache1.toString(), bedeutung1, sprache2.toString(), bedeutung2};
	}
	/** Setzt den Rang der Vokabel auf den angegebenen Wert, sofern er innerhalb der erlaubten Grenzen (1 - 6) liegt. */
	public void setzeRang(int rang)
	{
		// Values outside 1–6 are ignored silently, with no exception. The change date is not
		// touched, so callers must also call aktualisiereDatum for abfragedatum to count from now.
		if(rang <= 6 && rang >= 1)
		{
			this.rang = rang;
		}
	}
	/** Trägt das aktuelle Datum mit Uhrzeit als Aktualisierungsdatum der Vokabel ein. */
	public void aktualisiereDatum()
	{
		aenderungsdatum = new DateTime();
	}

}
