package zendesk.annotations

/**
 * Denotes that the annotated method should not be used outside UI context.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class InternalZendeskUIApi
