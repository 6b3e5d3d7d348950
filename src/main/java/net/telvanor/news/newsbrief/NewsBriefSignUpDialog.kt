package net.telvanor.news.newsbrief

/**
 * The news-brief sign-up with the current model (remote config or the debug override), opened
 * from the debug settings.
 */
class NewsBriefSignUpDialog : NewsBriefDialog() {

    companion object {
        @JvmStatic
        fun newInstance(): NewsBriefSignUpDialog = NewsBriefSignUpDialog()
    }
}
