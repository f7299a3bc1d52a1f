/*
 * Defines every navigation destination as a singleton of a sealed class holding its route pattern,
 * with placeholders in braces for arguments. Destinations that take arguments add a createRoute
 * helper that fills those placeholders to build a concrete path to navigate to. Feed and Main
 * share the pattern "feed", so both lead to the same destination. Routes re-exposes a few of these
 * patterns under constant-style names.
 */
package com.example.dikdok.ui.navigation

sealed class Screen(val route: String) {
    object Feed : Screen("feed")
    // The main screen is the feed inside the tab shell; guarded routes send guests there.
    object Main : Screen("feed")
    object Notifications : Screen("notifications")
    object Search : Screen("search")
    object Upload : Screen("upload")
    object Messages : Screen("messages")
    object Profile : Screen("profile")
    object Login : Screen("login")
    object Register : Screen("register")
    object EditProfile : Screen("edit_profile")
    object OtherProfile : Screen("profile/{username}") {
        fun createRoute(username: String) = "profile/$username"
    }
    /**
     * Only the slug is a path segment; id, userId and feed are optional query arguments, and
     * createRoute appends only those that are non-null. For example, createRoute("a b", id = 5)
     * gives "video/a+b?id=5", and createRoute("x") gives plain "video/x".
     */
    object VideoDetail : Screen("video/{slug}?id={id}&userId={userId}&feed={feed}") {
        fun createRoute(
            slug: String,
            id: Int? = null,
            userId: Int? = null,
            feed: String? = null
        ): String {
            // URLEncoder applies form encoding, so a space becomes "+" and a "/" becomes "%2F",
            // keeping the slug inside one path segment.
            val encodedSlug = java.net.URLEncoder.encode(
                slug, 
                java.nio.charset.StandardCharsets.UTF_8.toString()
            )
            val base = "video/$encodedSlug"
            val params = mutableListOf<String>()
            id?.let { params.add("id=$it") }
            userId?.let { params.add("userId=$it") }
            feed?.let { params.add("feed=$it") }
            return if (params.isEmpty()) base else "$base?${params.joinToString("&")}"
        }
    }
    object About : Screen("about")
    object PrivacyPolicy : Screen("privacy_policy")
    object Terms : Screen("terms")
    object Settings : Screen("settings")
    object History : Screen("history")
    object Saved : Screen("saved")
    object Playlists : Screen("playlists")
    object Chat : Screen("chat/{userId}/{username}") {
        fun createRoute(userId: Int, username: String) = "chat/$userId/$username"
    }
    object WatchLive : Screen("watch_live/{username}/{viewerCount}?streamUrl={streamUrl}&profilePicture={profilePicture}") {
        /**
         * A null username becomes "User", and a null stream or picture URL becomes the encoded
         * text "none", so every placeholder always receives a value.
         */
        fun createRoute(streamUrl: String?, username: String?, profilePicture: String?, viewerCount: Int) =
            "watch_live/${username ?: "User"}/$viewerCount?streamUrl=${java.net.URLEncoder.encode(streamUrl ?: "none", java.nio.charset.StandardCharsets.UTF_8.toString())}&profilePicture=${java.net.URLEncoder.encode(profilePicture ?: "none", java.nio.charset.StandardCharsets.UTF_8.toString())}"
    }
    object GoLive : Screen("go_live")
    object Rules : Screen("rules")
    object Live : Screen("live")
    object Wallet : Screen("wallet")
    object Features : Screen("features")
    object StoryViewer : Screen("story_viewer/{userId}") {
        fun createRoute(userId: Int) = "story_viewer/$userId"
    }
}

/** Routes that the graph's builders register, under the names they use. */
object Routes {
    /**
     * Each value reads the matching Screen route, so the two always stay identical.
     */
    val TERMS = Screen.Terms.route
    val PRIVACY_POLICY = Screen.PrivacyPolicy.route
    val RULES = Screen.Rules.route
    val FEATURES = Screen.Features.route
    val VIDEO_DETAIL = Screen.VideoDetail.route
}
