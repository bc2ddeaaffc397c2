package app.yekan.presentation.billing

// Plan items share the default content type.
internal class PlanContentTypeLambda(private val items: ArrayList<PlanOffer>) :
    Function1<Int, Any?> {
    /**
     * Indexing still throws on an out-of-range index, while returning null puts every plan under
     * one shared content type.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
