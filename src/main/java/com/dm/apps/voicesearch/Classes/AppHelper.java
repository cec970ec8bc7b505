/*
 * Holds app-wide settings and editing state as public static fields that any class can read or
 * overwrite, with no accessors and no synchronization of its own. One group holds the note display
 * settings (font, size, color, language position), another the file being edited, and three
 * integers hold separate language choices for app, contact and browser search. The rest is a fixed
 * table of 119 pairs, where langN gives a readable name and sttN the matching language tag, and
 * the shared number N is the only link within a pair. Nothing in this class writes to storage, so
 * values last only while the class stays loaded.
 */
package com.dm.apps.voicesearch.Classes;

import java.io.File;

/**
 * All members are static, so the class is used without instances, and two writers to the same
 * field overwrite each other without notice.
 */
public class AppHelper {

    /**
     * Zero-based position that starts at 0; nothing here checks it against the 119 entries of the
     * table below.
     */
    public static int language_position = 0;

    /**
     * Font position and text size both start at 0 and have no range check here, so callers decide
     * what 0 means.
     */
    public static int font_pos = 0;
    public static int text_size = 0;
    /**
     * Both start as a single space, not an empty string, so an isEmpty() test reports them as set
     * before anything is assigned; a test for "unset" must compare against " " or trim first.
     */
    public static String text_color = " ", selected_font = " ";

    /**
     * File-editing state: edit_file and is_save_edit_new start false, while selected_file and the
     * four strings start null, so readers must handle null until a file has been chosen.
     */
    public static boolean edit_file;
    public static File selected_file;
    public static String file_name, file_content, saved_file_name, main_path;
    public static boolean is_save_edit_new;

    /**
     * Each of the three search features keeps its own language choice, and all start at 13, the
     * same default PrefManager.getLanguageCode returns for a key that was never stored, so a fresh
     * start and a missing preference give the same value.
     */
    public static int app_search_language_code = 13;
    public static int contact_search_language_code = 13;
    public static int browser_search_language_code = 13;

    /**
     * Each sttN is a language tag in language-REGION form that pairs with the name of the same N.
     * To add an entry, declare both langN and sttN with the next free number, 119, so that the two
     * stay aligned.
     */
    public static String lang0 = "Arabic (Israel)", stt0 = "ar-IL";
    public static String lang1 = "Arabic (Jordan)", stt1 = "ar-JO";
    public static String lang2 = "Arabic (United Arab Emirates)", stt2 = "ar-AE";
    public static String lang3 = "Arabic (Bahrain)", stt3 = "ar-BH";
    public static String lang4 = "Arabic (Algeria)", stt4 = "ar-DZ";
    public static String lang5 = "Arabic (Saudi Arabia)", stt5 = "ar-SA";
    public static String lang6 = "Arabic (Iraq)", stt6 = "ar-IQ";
    public static String lang7 = "Arabic (Kuwait)", stt7 = "ar-KW";
    public static String lang8 = "Arabic (Morocco)", stt8 = "ar-MA";
    public static String lang9 = "Arabic (Tunisia)", stt9 = "ar-TN";
    public static String lang10 = "Arabic (Oman)", stt10 = "ar-OM";
    public static String lang11 = "Arabic (State of Palestine)", stt11 = "ar-PS";
    public static String lang12 = "Arabic (Qatar)", stt12 = "ar-QA";
    public static String lang13 = "Arabic (Lebanon)", stt13 = "ar-LB";
    public static String lang14 = "Arabic (Egypt)", stt14 = "ar-EG";
    public static String lang15 = "Afrikaans (South Africa)", stt15 = "af-ZA";
    public static String lang16 = "Amharic (Ethiopia)", stt16 = "am-ET";
    public static String lang17 = "Armenian (Armenia)", stt17 = "hy-AM";
    public static String lang18 = "Azerbaijani (Azerbaijan)", stt18 = "az-AZ";
    public static String lang19 = "Basque (Spain)", stt19 = "eu-ES";
    public static String lang20 = "Bulgarian (Bulgaria)", stt20 = "bg-BG";
    public static String lang21 = "Bengali (Bangladesh)", stt21 = "bn-BD";
    public static String lang22 = "Bengali (India)", stt22 = "bn-IN";
    public static String lang23 = "Croatian (Croatia)", stt23 = "hr-HR";
    public static String lang24 = "Catalan (Spain)", stt24 = "ca-ES";
    public static String lang25 = "Czech (Czech Republic)", stt25 = "cs-CZ";
    public static String lang26 = "Chinese, Mandarin (Traditional, Taiwan)", stt26 = "zh-TW";
    /**
     * yue-Hant-HK is the one tag here with a script subtag between language and region, so
     * splitting it on '-' gives three parts instead of two.
     */
    public static String lang27 = "Chinese, Cantonese (Traditional, Hong Kong)", stt27 = "yue-Hant-HK";
    public static String lang28 = "Chinese, Mandarin (Simplified, Hong Kong)", stt28 = "zh-HK";
    /**
     * This tag is the bare "zh" with no region, unlike its neighbours, so splitting it on '-'
     * gives a single part.
     */
    public static String lang29 = "Chinese, Mandarin (Simplified, China)", stt29 = "zh";
    public static String lang30 = "Danish (Denmark)", stt30 = "da-DK";
    public static String lang31 = "English (Australia)", stt31 = "en-AU";
    public static String lang32 = "English (Canada)", stt32 = "en-CA";
    public static String lang33 = "English (Ghana)", stt33 = "en-GH";
    public static String lang34 = "English (United Kingdom)", stt34 = "en-GB";
    public static String lang35 = "English (India)", stt35 = "en-IN";
    public static String lang36 = "English (Ireland)", stt36 = "en-IE";
    public static String lang37 = "English (Kenya)", stt37 = "en-KE";
    public static String lang38 = "English (New Zealand)", stt38 = "en-NZ";
    public static String lang39 = "English (Nigeria)", stt39 = "en-NG";
    public static String lang40 = "English (Philippines)", stt40 = "en-PH";
    public static String lang41 = "English (Singapore)", stt41 = "en-SG";
    public static String lang42 = "English (South Africa)", stt42 = "en-ZA";
    public static String lang43 = "English (Tanzania)", stt43 = "en-TZ";
    public static String lang44 = "English (United States)", stt44 = "en-US";
    public static String lang45 = "Finnish (Finland)", stt45 = "fi-FI";
    public static String lang46 = "Filipino (Philippines)", stt46 = "fil-PH";
    public static String lang47 = "French (Canada)", stt47 = "fr-CA";
    public static String lang48 = "French (France)", stt48 = "fr-FR";
    public static String lang49 = "Galician (Spain)", stt49 = "gl-ES";
    public static String lang50 = "Georgian (Georgia)", stt50 = "ka-GE";
    public static String lang51 = "Gujarati (India)", stt51 = "gu-IN";
    public static String lang52 = "German (Germany)", stt52 = "de-DE";
    public static String lang53 = "Greek (Greece)", stt53 = "el-GR";
    public static String lang54 = "Hebrew (Israel)", stt54 = "he-IL";
    public static String lang55 = "Hindi (India)", stt55 = "hi-IN";
    public static String lang56 = "Hungarian (Hungary)", stt56 = "hu-HU";
    public static String lang57 = "Icelandic (Iceland)", stt57 = "is-IS";
    public static String lang58 = "Italian (Italy)", stt58 = "it-IT";
    public static String lang59 = "Indonesian (Indonesia)", stt59 = "id-ID";
    public static String lang60 = "Japanese (Japan)", stt60 = "ja-JP";
    public static String lang61 = "Javanese (Indonesia)", stt61 = "jv-ID";
    public static String lang62 = "Korean (South Korea)", stt62 = "ko-KR";
    public static String lang63 = "Kannada (India)", stt63 = "kn-IN";
    public static String lang64 = "Khmer (Cambodia)", stt64 = "km-KH";
    public static String lang65 = "Lao (Laos)", stt65 = "lo-LA";
    public static String lang66 = "Latvian (Latvia)", stt66 = "lv-LV";
    public static String lang67 = "Lithuanian (Lithuania)", stt67 = "lt-LT";
    public static String lang68 = "Malay (Malaysia)", stt68 = "ms-MY";
    public static String lang69 = "Malayalam (India)", stt69 = "ml-IN";
    public static String lang70 = "Marathi (India)", stt70 = "mr-IN";
    public static String lang71 = "Nepali (Nepal)", stt71 = "ne-NP";
    public static String lang72 = "Norwegian Bokm\u00e5l (Norway)", stt72 = "nb-NO";
    public static String lang73 = "Persian (Iran)", stt73 = "fa-IR";
    public static String lang74 = "Polish (Poland)", stt74 = "pl-PL";
    public static String lang75 = "Portuguese (Brazil)", stt75 = "pt-BR";
    public static String lang76 = "Portuguese (Portugal)", stt76 = "pt-PT";
    public static String lang77 = "Russian (Russia)", stt77 = "ru-RU";
    public static String lang78 = "Romanian (Romania)", stt78 = "ro-RO";
    public static String lang79 = "Serbian (Serbia)", stt79 = "sr-RS";
    public static String lang80 = "Sinhala (Sri Lanka)", stt80 = "si-LK";
    public static String lang81 = "Slovak (Slovakia)", stt81 = "sk-SK";
    public static String lang82 = "Slovenian (Slovenia)", stt82 = "sl-SI";
    public static String lang83 = "Sundanese (Indonesia)", stt83 = "su-ID";
    public static String lang84 = "Swahili (Tanzania)", stt84 = "sw-TZ";
    public static String lang85 = "Swahili (Kenya)", stt85 = "sw-KE";
    public static String lang86 = "Spanish (Argentina)", stt86 = "es-AR";
    public static String lang87 = "Spanish (Bolivia)", stt87 = "es-BO";
    public static String lang88 = "Spanish (Chile)", stt88 = "es-CL";
    public static String lang89 = "Spanish (Colombia)", stt89 = "es-CO";
    public static String lang90 = "Spanish (Costa Rica)", stt90 = "es-CR";
    public static String lang91 = "Spanish (Ecuador)", stt91 = "es-EC";
    public static String lang92 = "Spanish (El Salvador)", stt92 = "es-SV";
    public static String lang93 = "Spanish (Spain)", stt93 = "es-ES";
    public static String lang94 = "Spanish (United States)", stt94 = "es-US";
    public static String lang95 = "Spanish (Guatemala)", stt95 = "es-GT";
    public static String lang96 = "Spanish (Honduras)", stt96 = "es-HN";
    public static String lang97 = "Spanish (Mexico)", stt97 = "es-MX";
    public static String lang98 = "Spanish (Nicaragua)", stt98 = "es-NI";
    public static String lang99 = "Spanish (Panama)", stt99 = "es-PA";
    public static String lang100 = "Spanish (Paraguay)", stt100 = "es-PY";
    public static String lang101 = "Spanish (Peru)", stt101 = "es-PE";
    public static String lang102 = "Spanish (Puerto Rico)", stt102 = "es-PR";
    public static String lang103 = "Spanish (Dominican Republic)", stt103 = "es-DO";
    public static String lang104 = "Spanish (Uruguay)", stt104 = "es-UY";
    public static String lang105 = "Spanish (Venezuela)", stt105 = "es-VE";
    public static String lang106 = "Swedish (Sweden)", stt106 = "sv-SE";
    public static String lang107 = "Thai (Thailand)", stt107 = "th-TH";
    public static String lang108 = "Tamil (India)", stt108 = "ta-IN";
    public static String lang109 = "Tamil (Singapore)", stt109 = "ta-SG";
    public static String lang110 = "Tamil (Sri Lanka)", stt110 = "ta-LK";
    public static String lang111 = "Tamil (Malaysia)", stt111 = "ta-MY";
    public static String lang112 = "Telugu (India)", stt112 = "te-IN";
    public static String lang113 = "Turkish (Turkey)", stt113 = "tr-TR";
    public static String lang114 = "Urdu (Pakistan)", stt114 = "ur-PK";
    public static String lang115 = "Urdu (India)", stt115 = "ur-IN";
    public static String lang116 = "Ukrainian (Ukraine)", stt116 = "uk-UA";
    public static String lang117 = "Vietnamese (Vietnam)", stt117 = "vi-VN";
    /**
     * Last entry: indices run from 0 to 118 with no gaps, 119 pairs in total.
     */
    public static String lang118 = "Zulu (South Africa)", stt118 = "zu-ZA";

    static {
        // Runs once when the class loads, so is_save_edit_new reads false the first time any class
        // uses it and stays false until something sets it.
        is_save_edit_new = false;
    }

    /**
     * Declared after the static block but not set there, so it is null until assigned; it is
     * separate from language_position, and nothing here keeps the two in agreement.
     */
    public static String language;
}
