package zendesk.annotations

/**
 * Denotes that the annotated method should not be used publicly nor by other Zendesk products.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class InternalZendeskPlatformApi
