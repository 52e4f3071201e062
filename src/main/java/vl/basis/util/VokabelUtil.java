package vl.basis.util;

import java.util.ArrayList;
import java.util.List;

import vl.basis.model.VokabelProfessional;

/**
 * Eine Sammlung an Methoden, die auf Vokabeln angewendet werden.
 */
public class VokabelUtil
{
	/** Sucht nach dem Text, streng (gleich) oder nicht (enthalten). Gibt die Indizes der entsprechenden Vokabeln als int zurück. */
	public static int[] suchen(List<VokabelProfessional> vokabelListe, String suchtext, boolean streng)
	{
		int pos = 0;
		ArrayList<Integer> treffer = new ArrayList<Integer>(0);
		
		for(int i = 0; i < vokabelListe.size(); i++)
		{
			VokabelProfessional vokabel = vokabelListe.get(i);
			if(streng == true)
			{
				// The match ignores case and checks both meanings. A null search text throws a
				// NullPointerException.
				if(vokabel.bedeutung1().toLowerCase().equals(suchtext.toLowerCase()) || (vokabel.bedeutung2().toLowerCase().equals(suchtext.toLowerCase())))
				{
					treffer.add(i);
				}
			}
			else
			{
				// An empty search text matches every word here, because every string contains "".
				if(vokabel.bedeutung1().toLowerCase().contains(suchtext.toLowerCase()) || (vokabel.bedeutung2().toLowerCase().contains(suchtext.toLowerCase())))
				{
					treffer.add(i);
				}
			}
		}
		// Indices are ascending, and each appears only once even if both meanings match.
		int[] result = new int[treffer.size()];
		for(pos = 0; pos < treffer.size(); pos++)
		{
			result[pos] = treffer.get(pos);
		}
		return result;
	}
	
}
