package event

/**
 * A value handed once through LiveData: observers mark it handled (see EventObserver).
 */
open class Event<out T>(val content: T) {
    var hasBeenHandled = false
}
