/*
 * Builds the About screen's row list once, at construction, from a repository contact snapshot and
 * version name, and turns row taps into one-shot navigation events. The UI reads uiState to render
 * rows and passes each row's AboutAction back to onAction. onAction maps the action to an
 * AboutUsEvent and sends it on a buffered channel that the UI collects through events. Web page
 * URLs are resolved through the repository only at that moment. State is not updated after init.
 */
package com.lorvara.bike.feature.hk.aboutus.screen.main.ui

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.assets.R
import com.lorvara.bike.feature.hk.aboutus.screen.main.ui.model.AboutAction
import com.lorvara.bike.feature.hk.aboutus.screen.main.ui.model.AboutListItem
import com.lorvara.bike.feature.hk.aboutus.screen.main.ui.model.AboutRowKey
import com.lorvara.bike.feature.hk.aboutus.screen.main.ui.model.AboutUsEvent
import com.lorvara.bike.feature.hk.aboutus.screen.main.ui.model.AboutUsUiState
import com.lorvara.bike.feature.hk.aboutus.screen.main.ui.model.UiText
import com.lorvara.bike.feature.hk.aboutus.screen.main.ui.model.WebPage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AboutUsViewModel @Inject constructor(
    private val repository: AboutUsRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(
        AboutUsUiState()
    )
    val uiState: StateFlow<AboutUsUiState> = _uiState.asStateFlow()

    /**
     * receiveAsFlow hands each event to one collector only and does not replay it. Events sent
     * while nothing collects wait in the buffer, and a full buffer suspends the sending coroutine
     * instead of dropping the event.
     */
    private val _events = Channel<AboutUsEvent>(Channel.BUFFERED)
    val events: Flow<AboutUsEvent> = _events.receiveAsFlow()

    /**
     * Runs synchronously in the constructor and reads the contact snapshot once, so later contact
     * changes never reach the list.
     */
    init {
        // 一次同步 snapshot。
        val snapshot = repository.loadContactSnapshot()
        _uiState.value = AboutUsUiState(
            versionName = repository.getVersionName(),
            items = buildItems(snapshot)
        )
    }

    /**
     * Order here is display order: four value rows, one divider, five navigation rows. Each
     * AboutRowKey appears once, so adding a second Divider would repeat the DIVIDER key.
     */
    private fun buildItems(contact: AboutUsRepository.ContactSnapshot): List<AboutListItem> = buildList {
        // 社交媒體 / 聯絡
        add(
            AboutListItem.ValueRow(
                key = AboutRowKey.FACEBOOK,
                labelRes = R.string.AboutUsFacebook,
                value = UiText.Resource(R.string.AboutUsFacebookDesc),
                action = AboutAction.OpenExternalUrl("https://www.facebook.com/examplepage")
            )
        )
        add(
            AboutListItem.ValueRow(
                key = AboutRowKey.WEBSITE,
                labelRes = R.string.AboutUsOfficialWebsite,
                value = UiText.Resource(R.string.AboutUsOfficialWebsiteDesc),
                action = AboutAction.OpenExternalUrl("https://www.company.example")
            )
        )
        // The snapshot email is both the shown text and the action payload, so the two cannot
        // differ; the phone row works the same way.
        add(
            AboutListItem.ValueRow(
                key = AboutRowKey.EMAIL,
                labelRes = R.string.AboutUsBussnessContact,
                value = UiText.Raw(contact.email),
                action = AboutAction.ComposeEmail(contact.email)
            )
        )
        add(
            AboutListItem.ValueRow(
                key = AboutRowKey.PHONE,
                labelRes = R.string.AboutUsHotline,
                value = UiText.Raw(contact.phone),
                action = AboutAction.Dial(contact.phone)
            )
        )

        add(AboutListItem.Divider)

        // 文件 / 協議
        add(navRow(AboutRowKey.FAQ, R.string.AboutUsGuideTips, WebPage.FAQ))
        add(navRow(AboutRowKey.CYCLING_TIPS, R.string.AboutUsCyclingTips, WebPage.CYCLING_TIPS))
        add(navRow(AboutRowKey.USER_PROTOCOL, R.string.AboutUsUserAgreement, WebPage.USER_PROTOCOL))
        add(navRow(AboutRowKey.DEPOSIT_PROTOCOL, R.string.AboutUsDepositIntroduction, WebPage.DEPOSIT_PROTOCOL))
        add(navRow(AboutRowKey.RECHARGE_PROTOCOL, R.string.AboutUsPaymentKeyAgreement, WebPage.RECHARGE_PROTOCOL))
    }

    /**
     * Only wraps the page; its URL is built later in onAction.
     */
    private fun navRow(key: AboutRowKey, @StringRes labelRes: Int, page: WebPage): AboutListItem.NavigationRow =
        AboutListItem.NavigationRow(
            key = key,
            labelRes = labelRes,
            action = AboutAction.OpenWebPage(page)
        )

    fun onAction(action: AboutAction) {
        // The when is exhaustive over the sealed AboutAction, so a new subtype fails to compile
        // until it is mapped here.
        val event = when (action) {
            is AboutAction.OpenWebPage -> AboutUsEvent.OpenWebView(
                titleRes = action.page.titleRes,
                url = repository.buildWebUrl(action.page)
            )
            is AboutAction.OpenExternalUrl -> AboutUsEvent.OpenExternalUrl(action.url)
            is AboutAction.ComposeEmail -> AboutUsEvent.ComposeEmail(action.address)
            is AboutAction.Dial -> AboutUsEvent.Dial(action.phone)
        }
        // Launching keeps onAction non-suspending; a send still pending when viewModelScope is
        // cleared is cancelled.
        viewModelScope.launch { _events.send(event) }
    }
}
