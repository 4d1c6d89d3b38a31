package ad.loader

/** How long one ad unit may take to load before it counts as failed. */
const val LOAD_TIMEOUT_MS: Long = 15_000L

/** One ad request for one unit; the name the MAX, TopOn and rewarded loaders use for the task. */
typealias AdLoaderImpl = AdLoadTask
