package unnamed

/**
 * A suggested trademark name and the style it belongs to.
 */
data class TrademarkName(val name: String, val category: String)

/**
 * Built-in trademark names for the naming screen, keyed by industry.
 */
object TrademarkRepository {
    /**
     * linkedMapOf keeps insertion order, so industries appear as written here. Several names may
     * share one category.
     */
    private val nameMap: Map<String, List<TrademarkName>> = linkedMapOf(
        "餐饮美食" to listOf(
            TrademarkName("味之源", "寓意"), TrademarkName("食光里", "文艺"),
            TrademarkName("鲜满堂", "吉祥"), TrademarkName("禾田小厨", "自然"), TrademarkName("香溢坊", "传统")
        ),
        "服装鞋帽" to listOf(
            TrademarkName("衣见倾心", "文艺"), TrademarkName("布言布语", "趣味"),
            TrademarkName("锦绣衣坊", "传统"), TrademarkName("步履轻扬", "寓意")
        ),
        "科技互联网" to listOf(
            TrademarkName("云启智联", "科技"), TrademarkName("数智未来", "寓意"),
            TrademarkName("极客星球", "趣味"), TrademarkName("量子跃迁", "科技")
        ),
        "美容护肤" to listOf(
            TrademarkName("肌本清源", "自然"), TrademarkName("颜如玉", "传统"),
            TrademarkName("水漾年华", "文艺"), TrademarkName("素颜时光", "简约")
        ),
        "教育培训" to listOf(
            TrademarkName("启明学堂", "传统"), TrademarkName("智慧树", "寓意"),
            TrademarkName("书香致远", "文艺"), TrademarkName("小小科学家", "趣味")
        )
    )

    /**
     * Returns the map itself, typed as read-only.
     */
    fun getNameMap(): Map<String, List<TrademarkName>> = nameMap
}

/**
 * The industries the picker offers: exactly the keys of the name map.
 */
object IndustryData {
    /**
     * Adding a key to the name map adds an industry here, in map order.
     */
    fun getIndustries(): List<String> = TrademarkRepository.getNameMap().keys.toList()
}
