/*
 * Maps between Arabic category names and their transliterated keys, which are paired by index in
 * two parallel lists. getCategory accepts either form and returns both, or null when the input is
 * null or unknown.
 */
package com.pririno.francais.helper

class Categories {

    companion object {
        private val categoriesName = listOf("الضمائر", "الملكية", "الكينونة", "زمن الماضي", "زمن المستقبل", "'ال' التعريف",
        "ادوات الاستفهام", "الافعال", "ادوات النفي", "ادوات المقارنة", "حروف الجر",
        "الحالة", "الاكل", "الارقام", "الايام و الوقت", "الالوان", "حالة الجو",
        "الملابس", "الحيوانات", "المهن", "اجزاء الجسم", "العائلة و الاهل", "الصفات",
        "الاتجاهات", "الاماكن و البيت", "المطعم", "المدرسة", "التسوق", "السفر", "عبارات شائعة")

        /**
         * This list must match categoriesName in order and length, 30 entries each, or lookups
         * pair the wrong names.
         */
        private val categories = listOf("dama2ir", "milkia", "kainona", "zaman_madi", "zaman_mosta9bal", "al_ta3rif",
        "adawat_istifham", "af3al", "adawat_nafiy", "adawat_mo9arana", "horof_ljar",
        "alhala", "akel", "ar9am", "layam", "alwan", "aljaw", "malabis", "hayawanat",
        "mihan", "ajza2_ljism", "al3a2ila", "sifat", "itijahat", "amakin",
        "mat3am", "madrassa", "sou9", "safar", "al3ibarat")


        fun getCategory(category: String?): Category? {
               return if (category != null) {
                // Arabic names are searched first. For example, "af3al" is not a name, so it is
                // found at index 7 among the keys and returns Category("الافعال", "af3al").
                var index = categoriesName.indexOf(category)
                if (index == -1) {
                    index = categories.indexOf(category)
                    if(index == -1)
                        return null
                }
                Category(categoriesName[index], categories[index])
            } else
                null

        }
    }

    /**
     * This nested type is the one getCategory returns; it is separate from the top-level Category,
     * which has three fields.
     */
    data class Category(val arCategoryName: String?, val categoryName: String?)

}
