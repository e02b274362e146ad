// Stand-in for the Zendesk SDK (zendesk.messaging:messaging-android), which is not served: no Zendesk service is reached, so initialize fails.
package zendesk.android

data class ZendeskUser(
    val id: String,
    val externalId: String?,
    val authenticationType: ZendeskAuthenticationType,
)

enum class ZendeskAuthenticationType {
    Jwt,
    Anonymous,
}
