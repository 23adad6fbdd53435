/*
 * Builds an in-memory catalogue of 128 design entries in 13 categories, each entry pairing a
 * drawable id with a string id and a category string id. The init block adds the entries category
 * by category. It then walks Constants.categories by position and gives each entry a rawFileName,
 * made from the rawFilesName element at that position plus a per-category counter. Finally it
 * reverses the whole list so the last-added entries come first. getListMenu and nameCategories
 * hand out the backing lists themselves, while listDescriptionArticle rebuilds per-category arrays
 * of rawFileName on every read. setLike finds an entry by that same rawFileName and changes its
 * likes in place, so both rely on the numbering that construction always completes first.
 */
package garbedex.manicure

/**
 * Every instance builds its own Pojo objects, so like counts changed through setLike are seen only
 * by callers holding this same Library instance.
 */
class Library {
	/**
	 * Holds all design entries; it is filled and numbered in init, then reversed, and it is the
	 * single list that every method reads or mutates.
	 */
	private val listMenu: MutableList<Pojo> = ArrayList()
	/**
	 * Raw category names are linked to categories by index only: element k is paired with the k-th
	 * entry of Constants.categories in the numbering loop. Both fields must stay above the init
	 * block, because Kotlin runs property initializers and init blocks in textual order.
	 */
	private var rawFilesName: ArrayList<String> = ArrayList()

	init{
		// Reordering these names without making the same change to Constants.categories would give
		// one category's entries another category's prefix, since only the index links them.
		rawFilesName.add("winter")
		rawFilesName.add("vday")
		rawFilesName.add("fall")
		rawFilesName.add("haloween")
		rawFilesName.add("french")
		rawFilesName.add("transparent")
		rawFilesName.add("stripes")
		rawFilesName.add("print")
		rawFilesName.add("different_colors")
		rawFilesName.add("blestki")
		rawFilesName.add("gradient")
		rawFilesName.add("geometry")
		rawFilesName.add("accent_on_nail")
		// Each entry gets a drawable id, a string id and, passed by name, its category string id.
		// That category id is the only field the numbering loop and listDescriptionArticle group
		// by. Within a category, the order of these add calls fixes the number each entry
		// receives.
		listMenu.add(Pojo(R.drawable.winter_1, R.string.winter_01, categoryName = R.string.winter))
		listMenu.add(Pojo(R.drawable.winter_2, R.string.winter_02, categoryName = R.string.winter))
		listMenu.add(Pojo(R.drawable.winter_3, R.string.winter_03, categoryName = R.string.winter))
		listMenu.add(Pojo(R.drawable.winter_4, R.string.winter_04, categoryName = R.string.winter))
		listMenu.add(Pojo(R.drawable.winter_5, R.string.winter_05, categoryName = R.string.winter))
		listMenu.add(Pojo(R.drawable.winter_6, R.string.winter_06, categoryName = R.string.winter))
		listMenu.add(Pojo(R.drawable.winter_7, R.string.winter_07, categoryName = R.string.winter))

		// The category id here is valentine_day while the raw name is vday; the two are never
		// compared and are joined only by position.
		listMenu.add(Pojo(R.drawable.vday_1, R.string.vday_01, categoryName = R.string.valentine_day))
		listMenu.add(Pojo(R.drawable.vday_2, R.string.vday_02, categoryName = R.string.valentine_day))
		listMenu.add(Pojo(R.drawable.vday_3, R.string.vday_03, categoryName = R.string.valentine_day))

		listMenu.add(Pojo(R.drawable.fall_1, R.string.fall_01, categoryName = R.string.fall))
		listMenu.add(Pojo(R.drawable.fall_2, R.string.fall_02, categoryName = R.string.fall))
		listMenu.add(Pojo(R.drawable.fall_3, R.string.fall_03, categoryName = R.string.fall))
		listMenu.add(Pojo(R.drawable.fall_4, R.string.fall_04, categoryName = R.string.fall))
		listMenu.add(Pojo(R.drawable.fall_5, R.string.fall_05, categoryName = R.string.fall))
		listMenu.add(Pojo(R.drawable.fall_6, R.string.fall_06, categoryName = R.string.fall))
		listMenu.add(Pojo(R.drawable.fall_7, R.string.fall_07, categoryName = R.string.fall))
		listMenu.add(Pojo(R.drawable.fall_8, R.string.fall_08, categoryName = R.string.fall))
		listMenu.add(Pojo(R.drawable.fall_9, R.string.fall_09, categoryName = R.string.fall))
		listMenu.add(Pojo(R.drawable.fall_10, R.string.fall_10, categoryName = R.string.fall))
		listMenu.add(Pojo(R.drawable.fall_11, R.string.fall_11, categoryName = R.string.fall))

		listMenu.add(Pojo(R.drawable.haloween_1, R.string.haloween_01, categoryName = R.string.haloween))
		listMenu.add(Pojo(R.drawable.haloween_2, R.string.haloween_02, categoryName = R.string.haloween))
		listMenu.add(Pojo(R.drawable.haloween_3, R.string.haloween_03, categoryName = R.string.haloween))

		listMenu.add(Pojo(R.drawable.french_1, R.string.french_01, categoryName = R.string.french))
		listMenu.add(Pojo(R.drawable.french_2, R.string.french_02, categoryName = R.string.french))
		listMenu.add(Pojo(R.drawable.french_3, R.string.french_03, categoryName = R.string.french))
		listMenu.add(Pojo(R.drawable.french_4, R.string.french_04, categoryName = R.string.french))
		listMenu.add(Pojo(R.drawable.french_5, R.string.french_05, categoryName = R.string.french))
		listMenu.add(Pojo(R.drawable.french_6, R.string.french_06, categoryName = R.string.french))
		listMenu.add(Pojo(R.drawable.french_7, R.string.french_07, categoryName = R.string.french))
		listMenu.add(Pojo(R.drawable.french_8, R.string.french_08, categoryName = R.string.french))

		listMenu.add(Pojo(R.drawable.transparent_1, R.string.transparent_01, categoryName = R.string.transparent))
		listMenu.add(Pojo(R.drawable.transparent_2, R.string.transparent_02, categoryName = R.string.transparent))
		listMenu.add(Pojo(R.drawable.transparent_3, R.string.transparent_03, categoryName = R.string.transparent))
		listMenu.add(Pojo(R.drawable.transparent_4, R.string.transparent_04, categoryName = R.string.transparent))
		listMenu.add(Pojo(R.drawable.transparent_5, R.string.transparent_05, categoryName = R.string.transparent))
		listMenu.add(Pojo(R.drawable.transparent_6, R.string.transparent_06, categoryName = R.string.transparent))
		listMenu.add(Pojo(R.drawable.transparent_7, R.string.transparent_07, categoryName = R.string.transparent))
		listMenu.add(Pojo(R.drawable.transparent_8, R.string.transparent_08, categoryName = R.string.transparent))
		listMenu.add(Pojo(R.drawable.transparent_9, R.string.transparent_09, categoryName = R.string.transparent))
		listMenu.add(Pojo(R.drawable.transparent_10, R.string.transparent_10, categoryName = R.string.transparent))

		listMenu.add(Pojo(R.drawable.stripes_1, R.string.stripes_01, categoryName = R.string.stripes))
		listMenu.add(Pojo(R.drawable.stripes_2, R.string.stripes_02, categoryName = R.string.stripes))
		listMenu.add(Pojo(R.drawable.stripes_3, R.string.stripes_03, categoryName = R.string.stripes))
		listMenu.add(Pojo(R.drawable.stripes_4, R.string.stripes_04, categoryName = R.string.stripes))
		listMenu.add(Pojo(R.drawable.stripes_5, R.string.stripes_05, categoryName = R.string.stripes))
		listMenu.add(Pojo(R.drawable.stripes_6, R.string.stripes_06, categoryName = R.string.stripes))
		listMenu.add(Pojo(R.drawable.stripes_7, R.string.stripes_07, categoryName = R.string.stripes))
		listMenu.add(Pojo(R.drawable.stripes_8, R.string.stripes_08, categoryName = R.string.stripes))
		listMenu.add(Pojo(R.drawable.stripes_9, R.string.stripes_09, categoryName = R.string.stripes))
		listMenu.add(Pojo(R.drawable.stripes_10, R.string.stripes_10, categoryName = R.string.stripes))
		listMenu.add(Pojo(R.drawable.stripes_11, R.string.stripes_11, categoryName = R.string.stripes))
		listMenu.add(Pojo(R.drawable.stripes_12, R.string.stripes_12, categoryName = R.string.stripes))
		listMenu.add(Pojo(R.drawable.stripes_13, R.string.stripes_13, categoryName = R.string.stripes))
		listMenu.add(Pojo(R.drawable.stripes_14, R.string.stripes_14, categoryName = R.string.stripes))

		listMenu.add(Pojo(R.drawable.print_1, R.string.print_01, categoryName = R.string.print))
		listMenu.add(Pojo(R.drawable.print_2, R.string.print_02, categoryName = R.string.print))
		listMenu.add(Pojo(R.drawable.print_3, R.string.print_03, categoryName = R.string.print))
		listMenu.add(Pojo(R.drawable.print_4, R.string.print_04, categoryName = R.string.print))
		listMenu.add(Pojo(R.drawable.print_5, R.string.print_05, categoryName = R.string.print))
		listMenu.add(Pojo(R.drawable.print_6, R.string.print_06, categoryName = R.string.print))
		listMenu.add(Pojo(R.drawable.print_7, R.string.print_07, categoryName = R.string.print))
		listMenu.add(Pojo(R.drawable.print_8, R.string.print_08, categoryName = R.string.print))
		listMenu.add(Pojo(R.drawable.print_9, R.string.print_09, categoryName = R.string.print))
		listMenu.add(Pojo(R.drawable.print_10, R.string.print_10, categoryName = R.string.print))
		listMenu.add(Pojo(R.drawable.print_11, R.string.print_11, categoryName = R.string.print))
		listMenu.add(Pojo(R.drawable.print_12, R.string.print_12, categoryName = R.string.print))
		listMenu.add(Pojo(R.drawable.print_13, R.string.print_13, categoryName = R.string.print))
		listMenu.add(Pojo(R.drawable.print_14, R.string.print_14, categoryName = R.string.print))
		listMenu.add(Pojo(R.drawable.print_15, R.string.print_15, categoryName = R.string.print))
		listMenu.add(Pojo(R.drawable.print_16, R.string.print_16, categoryName = R.string.print))
		listMenu.add(Pojo(R.drawable.print_17, R.string.print_17, categoryName = R.string.print))
		listMenu.add(Pojo(R.drawable.print_18, R.string.print_18, categoryName = R.string.print))
		listMenu.add(Pojo(R.drawable.print_19, R.string.print_19, categoryName = R.string.print))
		listMenu.add(Pojo(R.drawable.print_20, R.string.print_20, categoryName = R.string.print))


		listMenu.add(Pojo(R.drawable.different_colors_1, R.string.different_colors_01, categoryName = R.string.different_colors))
		listMenu.add(Pojo(R.drawable.different_colors_2, R.string.different_colors_02, categoryName = R.string.different_colors))
		listMenu.add(Pojo(R.drawable.different_colors_3, R.string.different_colors_03, categoryName = R.string.different_colors))
		listMenu.add(Pojo(R.drawable.different_colors_4, R.string.different_colors_04, categoryName = R.string.different_colors))
		listMenu.add(Pojo(R.drawable.different_colors_5, R.string.different_colors_05, categoryName = R.string.different_colors))
		listMenu.add(Pojo(R.drawable.different_colors_6, R.string.different_colors_06, categoryName = R.string.different_colors))

		listMenu.add(Pojo(R.drawable.blestki_1, R.string.blestki_01, categoryName = R.string.blestki))
		listMenu.add(Pojo(R.drawable.blestki_2, R.string.blestki_02, categoryName = R.string.blestki))
		listMenu.add(Pojo(R.drawable.blestki_3, R.string.blestki_03, categoryName = R.string.blestki))
		listMenu.add(Pojo(R.drawable.blestki_4, R.string.blestki_04, categoryName = R.string.blestki))
		listMenu.add(Pojo(R.drawable.blestki_5, R.string.blestki_05, categoryName = R.string.blestki))
		listMenu.add(Pojo(R.drawable.blestki_6, R.string.blestki_06, categoryName = R.string.blestki))
		listMenu.add(Pojo(R.drawable.blestki_7, R.string.blestki_07, categoryName = R.string.blestki))
		listMenu.add(Pojo(R.drawable.blestki_8, R.string.blestki_08, categoryName = R.string.blestki))
		listMenu.add(Pojo(R.drawable.blestki_9, R.string.blestki_09, categoryName = R.string.blestki))

		listMenu.add(Pojo(R.drawable.gradient_1, R.string.gradient_01, categoryName = R.string.gradient))
		listMenu.add(Pojo(R.drawable.gradient_2, R.string.gradient_02, categoryName = R.string.gradient))
		listMenu.add(Pojo(R.drawable.gradient_3, R.string.gradient_03, categoryName = R.string.gradient))
		listMenu.add(Pojo(R.drawable.gradient_4, R.string.gradient_04, categoryName = R.string.gradient))
		listMenu.add(Pojo(R.drawable.gradient_5, R.string.gradient_05, categoryName = R.string.gradient))
		listMenu.add(Pojo(R.drawable.gradient_6, R.string.gradient_06, categoryName = R.string.gradient))
		listMenu.add(Pojo(R.drawable.gradient_7, R.string.gradient_07, categoryName = R.string.gradient))

		listMenu.add(Pojo(R.drawable.geometry_1, R.string.geometry_01, categoryName = R.string.geometry))
		listMenu.add(Pojo(R.drawable.geometry_2, R.string.geometry_02, categoryName = R.string.geometry))
		listMenu.add(Pojo(R.drawable.geometry_3, R.string.geometry_03, categoryName = R.string.geometry))
		listMenu.add(Pojo(R.drawable.geometry_4, R.string.geometry_04, categoryName = R.string.geometry))
		listMenu.add(Pojo(R.drawable.geometry_5, R.string.geometry_05, categoryName = R.string.geometry))
		listMenu.add(Pojo(R.drawable.geometry_6, R.string.geometry_06, categoryName = R.string.geometry))
		listMenu.add(Pojo(R.drawable.geometry_7, R.string.geometry_07, categoryName = R.string.geometry))
		listMenu.add(Pojo(R.drawable.geometry_8, R.string.geometry_08, categoryName = R.string.geometry))
		listMenu.add(Pojo(R.drawable.geometry_9, R.string.geometry_09, categoryName = R.string.geometry))
		listMenu.add(Pojo(R.drawable.geometry_10, R.string.geometry_10, categoryName = R.string.geometry))
		listMenu.add(Pojo(R.drawable.geometry_11, R.string.geometry_11, categoryName = R.string.geometry))
		listMenu.add(Pojo(R.drawable.geometry_12, R.string.geometry_12, categoryName = R.string.geometry))
		listMenu.add(Pojo(R.drawable.geometry_13, R.string.geometry_13, categoryName = R.string.geometry))
		listMenu.add(Pojo(R.drawable.geometry_14, R.string.geometry_14, categoryName = R.string.geometry))
		listMenu.add(Pojo(R.drawable.geometry_15, R.string.geometry_15, categoryName = R.string.geometry))
		listMenu.add(Pojo(R.drawable.geometry_16, R.string.geometry_16, categoryName = R.string.geometry))
		listMenu.add(Pojo(R.drawable.geometry_17, R.string.geometry_17, categoryName = R.string.geometry))
		listMenu.add(Pojo(R.drawable.geometry_18, R.string.geometry_18, categoryName = R.string.geometry))
		listMenu.add(Pojo(R.drawable.geometry_19, R.string.geometry_19, categoryName = R.string.geometry))

		// Likewise, accent_nail here is never matched against accent_on_nail in rawFilesName.
		// These entries are named accent_on_nail_1 to accent_on_nail_11 only if
		// R.string.accent_nail sits at the same position in Constants.categories as accent_on_nail
		// does in rawFilesName.
		listMenu.add(Pojo(R.drawable.accent_on_nail_1, R.string.accent_on_nail_01, categoryName = R.string.accent_nail))
		listMenu.add(Pojo(R.drawable.accent_on_nail_2, R.string.accent_on_nail_02, categoryName = R.string.accent_nail))
		listMenu.add(Pojo(R.drawable.accent_on_nail_3, R.string.accent_on_nail_03, categoryName = R.string.accent_nail))
		listMenu.add(Pojo(R.drawable.accent_on_nail_4, R.string.accent_on_nail_04, categoryName = R.string.accent_nail))
		listMenu.add(Pojo(R.drawable.accent_on_nail_5, R.string.accent_on_nail_05, categoryName = R.string.accent_nail))
		listMenu.add(Pojo(R.drawable.accent_on_nail_6, R.string.accent_on_nail_06, categoryName = R.string.accent_nail))
		listMenu.add(Pojo(R.drawable.accent_on_nail_7, R.string.accent_on_nail_07, categoryName = R.string.accent_nail))
		listMenu.add(Pojo(R.drawable.accent_on_nail_8, R.string.accent_on_nail_08, categoryName = R.string.accent_nail))
		listMenu.add(Pojo(R.drawable.accent_on_nail_9, R.string.accent_on_nail_09, categoryName = R.string.accent_nail))
		listMenu.add(Pojo(R.drawable.accent_on_nail_10, R.string.accent_on_nail_10, categoryName = R.string.accent_nail))
		listMenu.add(Pojo(R.drawable.accent_on_nail_11, R.string.accent_on_nail_11, categoryName = R.string.accent_nail))

    // Number the items of each category as "<raw name>_1", "<raw name>_2", ...
    var cat=0
    // cat moves in step with this loop, so each category's prefix comes from rawFilesName at that
    // category's position. If Constants.categories has more entries than rawFilesName,
    // rawFilesName[cat] throws IndexOutOfBoundsException.
    for (category in Constants.categories) {
      // filter returns a new list in listMenu's current, not yet reversed, order. It holds the
      // same Pojo objects, so setting rawFileName below changes the entries in listMenu. A
      // category with no entries yields an empty list and assigns no names.
      val list = listMenu.filter{pojo -> pojo.categoryName==category}
      // This counter restarts at 1 for every category, so numbering is per category, not global.
      var i = 1
      list.forEach{
        // If winter is first in Constants.categories, cat is 0 and the seven winter entries become
        // winter_1 through winter_7 in the order they were added. i++ yields its value before
        // incrementing, which is why the first name ends in 1.
        it.rawFileName = "${rawFilesName[cat]}_${i++}"
      }
      // cat is incremented even when a category had no entries, which keeps it aligned with the
      // next category's position in rawFilesName.
      cat++
    }
    // Reversing only after numbering keeps each suffix tied to add order, while the list itself
    // ends up last-added first: the entry with drawable accent_on_nail_11 is at index 0 and the
    // one with winter_1 is at the end. listDescriptionArticle filters this reversed list, so each
    // of its arrays starts with the category's highest number.
    listMenu.reverse()
	}
  
	/**
	 * Returns the backing MutableList itself, typed as List, not a copy. Callers therefore see the
	 * reversed order and every later likes change made through setLike.
	 */
	fun getListMenu(): List<Pojo> {
		return listMenu
	}

	/** The raw name of each category, in the order of Constants.categories. */
	val nameCategories: List<String>
		get() = rawFilesName

	/** Per category position, the rawFileNames of its designs. */
	val listDescriptionArticle: List<Array<String>>
		get() = Constants.categories.map { category ->
			listMenu.filter { it.categoryName == category }.map { it.rawFileName!! }.toTypedArray()
		}

	/** Moves the design's like count by one: down when it was liked, else up. */
	fun setLike(name: String, wasLiked: Boolean) {
		// find stops at the first entry whose rawFileName equals name. The names are unique
		// because the 13 prefixes in rawFilesName are distinct. An unknown name matches nothing,
		// so the call does nothing. Example: an entry with 3 likes goes to 4 when wasLiked is
		// false and to 2 when wasLiked is true.
		listMenu.find { it.rawFileName == name }?.let { if (wasLiked) it.likes-- else it.likes++ }
	}

}
