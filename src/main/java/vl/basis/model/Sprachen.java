/*
 * Enumerates languages in alphabetical order of their German names, each constant carrying its
 * English name. Constants declared without an argument use their own constant name as the English
 * name. toLocalString picks between the German constant name and the English name by checking the
 * language of the default locale.
 */
package vl.basis.model;

import java.util.Locale;

/**
 * Die Liste an Sprachen alphabetisch nach deutscher Bezeichnung geordnet. Mit der englischen Bezeichnung.
 */
public enum Sprachen
{
	/**
	 * keine is the first constant, with ordinal 0, and VokabelProfessional uses it as the default
	 * for both of its languages.
	 */
	keine("none"),
	
	Abchasisch("Abkhazian"),
	/**
	 * A constant without an argument goes through the no-argument constructor, so here the English
	 * name is "Afar".
	 */
	Afar,
	Afrikaans,
	Albanisch("Albanian"),
	Amharisch("Amharic"),
	Arabisch("Arabic"),
	Armenisch("Armenian"),
	Aserbaidschanisch("Azerbaijani"),
	Assamesisch("Assamese"),
	Aymara,
	Baschkirisch("Bashkir"),
	Baskisch("Basque"),
	Belorussisch("Belarusian"),
	Bengalisch("Bengali"),
	Biharisch("Bihari languages"),
	Bislamisch("Bislama"),
	Bosnisch("Bosnian"),
	Bretonisch("Breton"),
	Bulgarisch("Bulgarian"),
	Burmesisch("Burmese"),
	
	Chinesisch("Chinese"),
	
	Dänisch("Danish"),
	Deutsch("German"),
	Dzongkha,
	
	Englisch("English"),
	Esperanto,
	Estnisch("Estonian"),
	
	Färöisch("Faroese"),
	Fiji("Fijian"),
	Finnisch("Finnish"),
	Französisch("French"),
	Friesisch("Frisian"),
	
	Galizisch("Galician"),
	Georgisch("Georgian"),
	Griechisch("Greek"),
	Guarani,
	Gujaratisch("Gujarati"),
	
	Haussa("Hausa"),
	Hebräisch("Hebrew"),
	Hindi,
	
	Indonesisch("Indonesian"),
	Interlingua,
	Interlingue,
	Inuktitut,
	Inupiak("Inupiaq"),
	Irisch("Irish"),
	Isländisch("Icelandic"),
	Italienisch("Italian"),
	
	Japanisch("Japanese"),
	Javanisch("Javanese"),
	Jiddish("Yiddish"),
	Joruba("Yoruba"),
	
	Kalaallisut,
	Kambodschanisch("Khmer"),
	Kannada,
	Kasachisch("Kazakh"),
	Kaschmirisch("Kashmiri"),
	Katalanisch("Catalan"),
	Kijarwanda("Kinyarwanda"),
	Kirgisisch("Kirghiz"),
	Kirundisch("Rundi"),
	Koreanisch("Korean"),
	Korsisch("Corsican"),
	Kroatisch("Croatian"),
	Kurdisch("Kurdish"),
	
	Laotisch("Lao"),
	Lateinisch("Latin"),
	Lettisch("Latvian"),
	Lingala,
	Litauisch("Lithuanian"),
	
	Malagasisch("Malagasy"),
	Malajalam("Malayalam"),
	Malaysisch("Malay"),
	Maltesisch("Maltese"),
	Maorisch("Maori"),
	Marathi,
	Mazedonisch("Macedonian"),
	Moldavisch("Moldavian"),
	Mongolisch("Mongolian"),
	
	Nauruisch("Nauru"),
	Nepalesisch("Nepali"),
	Niederländisch("Dutch"),
	Norwegisch("Norwegian"),
	
	Okzitanisch("Occitan"),
	Oriya,
	Oromo,
	
	Paschtu("Pashto"),
	Persisch("Persian"),
	Polnisch("Polish"),
	Portugiesisch("Portuguese"),
	Pundjabisch("Panjabi"),
	
	Quechua,
	Rätoromanisch("Rhaeto-Romance"),
	Rumänisch("Romanian"),
	Russisch("Russian"),
	
	Samoanisch("Samoan"),
	Sango,
	Sanskrit,
	Schonisch("Shona"),
	Schwedisch("Swedish"),
	Serbisch("Serbian"),
	Serbokroatisch("Serbo-Croatian"),
	Sesothisch("Sesotho"),
	Sindhi,
	Singhalesisch("Sinhalese"),
	Slowakisch("Slovak"),
	Slowenisch("Slovenian"),
	Somalisch("Somali"),
	Spanisch("Spanish"),
	Suaheli("Swahili"),
	Sudanesisch("Sundanese"),
	Swasiländisch("Swati"),
	
	Tadschikisch("Tajik"),
	Tagalog,
	Tamilisch("Tamil"),
	Tatarisch("Tatar"),
	Telugu,
	Thai,
	Tibetanisch("Tibetan"),
	Tigrinja("Tigrinya"),
	Tongaisch("Tonga"),
	Tschechisch("Czech"),
	Tsongaisch("Tsonga"),
	Türkisch("Turkish"),
	Turkmenisch("Turkmen"),
	Twi,
	
	Uigurisch("Uyghur"),
	Ukrainisch("Ukrainian"),
	Ungarisch("Hungarian"),
	Urdu,
	Usbekisch("Uzbek"),
	
	Vietnamesisch("Vietnamese"),
	Volapük,
	
	Walisisch("Welsh"),
	Wolof,
	
	Xhosa, 
	
	Zhuang, 
	Zulu;
	
	/** Die Bezeichnung der Sprache auf Englisch. */
	private String	english;
	/** Erstellt eine gespeicherte Sprache mit dem Namen als englische Bezeichnung. */
	Sprachen()
	{
		// toString is not overridden, so it returns the constant's declared name; for example,
		// Tagalog stores "Tagalog" as its English name.
		english = this.toString();
	}
	/** Erstellt eine gespeicherte Sprache mit der angegebenen englischen Bezeichnung. */
	Sprachen(String english)
	{
		// The argument is stored exactly as passed, with no check on its value.
		this.english = english;
	}
	
	/** Gibt die englische Bezeichnung der Sprache zurück. */
	public String getEnglish()
	{
		return english;
	}

	/** Gibt bei deutscher Systemsprache die deutsche, sonst die englische Bezeichnung zurück. */
	public String toLocalString()
	{
		// getDisplayLanguage names the default locale's language in the display locale, so a
		// German setup yields "Deutsch". For any other language, such as English, the string does
		// not match and the English name is returned; for example, Spanisch gives "Spanisch" under
		// German and "Spanish" otherwise.
		if(Locale.getDefault().getDisplayLanguage().equals("Deutsch"))
			return this.toString();
		else
			return getEnglish();
	}
}
