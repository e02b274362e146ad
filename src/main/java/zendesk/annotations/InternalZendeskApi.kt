package zendesk.annotations

/**
 * Denotes that the annotated method should not be used publicly.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class InternalZendeskApi
