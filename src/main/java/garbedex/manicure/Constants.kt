/*
 * Holds app-wide settings: the two server base URLs, three fixed strings, language choices and the
 * list of category string resources. Both URLs are computed once, when the object is first
 * touched, so the system property that server reads must be set before then.
 */
package garbedex.manicure

object Constants {
    val SERVER_ADDRESS = server("http://203.0.113.1:8080/manicure/")
    val SERVER_ADDRESS_RECOMMENDED = server("http://203.0.113.1:8080/recommended/")

    /**
     * The server setting: where the JVM system property manicure.server holds an origin such as
     * http://127.0.0.1:8080, it replaces the scheme, host and port of the given address; unset, the
     * address stays as given.
     */
    fun server(address: String): String =
        System.getProperty("manicure.server")?.let { address.replace(Regex("^\\w+://[^/]+"), it) } ?: address
    
    const val RECOMMENDED1 = "garbedex.hairstyles"
    const val RECOMMENDED2 = "skywave.ideasld"
    const val RECOMMENDED3 = "garbedex.slime"

    /**
     * Pairs a language code with its display name, written in Russian; order here is list order
     * wherever the list is shown.
     */
    val languages = listOf(
        "ru" to "Русский",
        "en" to "Английский",
        "cs" to "Чешский",
        "de" to "Немецкий",
        "es" to "Испанский",
        "fr" to "Французский",
        "it" to "Итальянский",
        "pl" to "Польский",
        "ro" to "Румынский",
        "tr" to "Турецкий",
        "ar" to "Арабский",
        "ko" to "Корейский",
        "ja" to "Японский",
        "th" to "Тайский",
        "in" to "Индонезийский",
        "hr" to "Хорватский",
        "nl" to "Нидерландский",
        "el" to "Греческий",
        "fa" to "Персидский",
        "pt" to "Португальский",
        "vi" to "Въетнамский",
        "iw" to "Иврит",
        "fi" to "Финский",
        "hu" to "Венгерский",
        "sk" to "Словацский",
        "sl" to "Словенский"
    )

    /**
     * A mutable, shared var holding resource ids, not text, so callers resolve them through a
     * Context and any change is seen by every reader.
     */
    var categories = arrayListOf(
        R.string.winter,
        R.string.valentine_day,
        R.string.fall,
        R.string.haloween,
        R.string.french,
        R.string.transparent,
        R.string.stripes,
        R.string.print,
        R.string.different_colors,
        R.string.blestki,
        R.string.gradient,
        R.string.geometry,
        R.string.accent_nail
    )

}
