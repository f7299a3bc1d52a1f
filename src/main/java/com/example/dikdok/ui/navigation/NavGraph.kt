/*
 * Builds the app's Compose Navigation graphs: two NavGraph overloads each set up a NavHost and
 * register routes whose lambdas pass the NavHostController, the AnimatedContentScope and the
 * NavBackStackEntry on to a destination composable. Each destination gets its screen ViewModel
 * from Hilt, scoped by default to the current back-stack entry. It reads typed arguments from the
 * entry's bundle under the same keys declared in the route's arguments list, and turns screen
 * callbacks into navigate or popBackStack calls. Sign-in state comes from MainViewModel as a plain
 * isLoggedIn flag. Gated destinations redirect from a LaunchedEffect and render nothing while
 * signed out.
 */
package com.example.dikdok.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.example.dikdok.R
import com.example.dikdok.data.model.LiveStream
import com.example.dikdok.data.model.Notification
import com.example.dikdok.data.model.StoryGroup
import com.example.dikdok.data.model.Video
import com.example.dikdok.ui.auth.LoginScreen
import com.example.dikdok.ui.auth.LoginViewModel
import com.example.dikdok.ui.auth.RegisterScreen
import com.example.dikdok.ui.auth.RegisterViewModel
import com.example.dikdok.ui.content.HistoryScreen
import com.example.dikdok.ui.content.HistoryViewModel
import com.example.dikdok.ui.content.PlaylistScreen
import com.example.dikdok.ui.content.PlaylistViewModel
import com.example.dikdok.ui.content.SavedVideosScreen
import com.example.dikdok.ui.content.SavedVideosViewModel
import com.example.dikdok.ui.feed.FeedScreen
import com.example.dikdok.ui.feed.FeedViewModel
import com.example.dikdok.ui.feed.StoryViewerScreen
import com.example.dikdok.ui.info.StaticContentScreen
import com.example.dikdok.ui.live.GoLiveScreen
import com.example.dikdok.ui.live.LiveListScreen
import com.example.dikdok.ui.live.LiveViewModel
import com.example.dikdok.ui.live.WatchLiveScreen
import com.example.dikdok.ui.live.WatchLiveViewModel
import com.example.dikdok.ui.main.MainViewModel
import com.example.dikdok.ui.messages.ChatScreen
import com.example.dikdok.ui.messages.InboxScreen
import com.example.dikdok.ui.messages.MessagesViewModel
import com.example.dikdok.ui.profile.EditProfileScreen
import com.example.dikdok.ui.profile.EditProfileViewModel
import com.example.dikdok.ui.profile.OtherProfileScreen
import com.example.dikdok.ui.profile.OtherProfileViewModel
import com.example.dikdok.ui.profile.ProfileScreen
import com.example.dikdok.ui.profile.ProfileViewModel
import com.example.dikdok.ui.profile.SettingsScreen
import com.example.dikdok.ui.profile.SettingsViewModel
import com.example.dikdok.ui.wallet.WalletScreen
import com.example.dikdok.ui.wallet.WalletViewModel

// Builds the app's navigation graph: the start destination and the route table, with each
// route's content and arguments.
@Composable
fun NavGraph(
    navController: NavHostController,
    startDestination: String,
    mainViewModel: MainViewModel
) {
    // A user counts as signed in exactly when userData holds a non-null username; the flag is
    // handed by value to every destination that gates on it.
    val userData by mainViewModel.userData.collectAsState()
    val isLoggedIn = userData.username != null

    // The caller chooses the start destination, so this overload never decides between login and
    // feed on its own.
    NavHost(navController = navController, startDestination = startDestination) {
        // ─── Auth ───────────────────────────────────────────────
        composable(Screen.Login.route) {
            // Auth routes take no arguments and no sign-in flag, so they always render.
            LoginDestination(navController, this, it)
        }

        composable(Screen.Register.route) {
            RegisterDestination(navController, this, it)
        }

        // ─── Main App ───────────────────────────────────────────
        composable(Screen.Feed.route) {
            // Feed is open to everyone; isLoggedIn is passed only to gate opening the story
            // viewer.
            FeedDestination(mainViewModel, navController, isLoggedIn, this, it)
        }

        // Search, upload and messages register their routes through builder extensions called on
        // this NavHost scope; upload and messages also receive the sign-in flag.
        searchScreenContent(mainViewModel, navController)

        uploadScreenContent(isLoggedIn, mainViewModel, navController)

        messagesScreenContent(isLoggedIn, mainViewModel, navController)

        // Both chat arguments are typed and have no default, so a chat route must carry an Int
        // userId and a String username; chatContent reads them back under the same keys.
        composable(
            Screen.Chat.route,
            arguments = listOf(
                navArgument("userId") { type = NavType.IntType },
                navArgument("username") { type = NavType.StringType }
            )
        ) {
            chatContent(mainViewModel, navController, this, it)
        }

        composable(Screen.Profile.route) {
            profileContent(isLoggedIn, mainViewModel, navController, this, it)
        }

        // The single String argument is read back as "username" by OtherProfileRoute.
        composable(
            Screen.OtherProfile.route,
            arguments = listOf(navArgument("username") { type = NavType.StringType })
        ) {
            OtherProfileRoute(mainViewModel, navController, this, it)
        }

        // ─── Settings & Profile Sub-screens ─────────────────────
        composable(Screen.Settings.route) { SettingsRoute(navController, this, it) }
        // Edit profile, wallet and live are gated. When signed out, they call
        // showAuthPopupAndPopBack instead of resetting the stack to Main.
        composable(Screen.EditProfile.route) {
            editProfileDestination(isLoggedIn, mainViewModel, navController, this, it)
        }
        composable(Screen.Wallet.route) {
            walletDestination(isLoggedIn, mainViewModel, navController, this, it)
        }

        // ─── Live ────────────────────────────────────────────────
        composable(Screen.Live.route) {
            // Live is gated, but go-live below is not; go-live falls back to userId -1 when no id
            // is known.
            liveDestination(isLoggedIn, mainViewModel, navController, this, it)
        }
        composable(Screen.GoLive.route) { goLiveDestination(mainViewModel, navController, this, it) }

        // ─── Story Viewer ────────────────────────────────────────
        composable(
            Screen.StoryViewer.route,
            arguments = listOf(
                navArgument("userId") { intArgument(this) }
            )
        ) { StoryViewerDestination(navController, this, it) }

        // ─── Watch Live ──────────────────────────────────────────
        composable(
            Screen.WatchLive.route,
            arguments = listOf(
                navArgument("username") { stringArgument(this) },
                navArgument("viewerCount") { intArgument(this) },
                navArgument("streamUrl") { noneDefaultStringArgument(this) },
                navArgument("profilePicture") { noneDefaultStringArgument(this) }
            )
        ) { WatchLiveDestination(mainViewModel, navController, this, it) }

        // ─── Sub-screens ──────────────────────────────────────────
        composable(Screen.History.route) { historyDestination(isLoggedIn, mainViewModel, navController, this, it) }
        // Saved videos is gated like history; playlists and about below take no sign-in flag.
        composable(Screen.Saved.route) { savedVideosDestination(isLoggedIn, mainViewModel, navController, this, it) }
        composable(Screen.Playlists.route) { playlistDestination(navController, this, it) }
        composable(Screen.About.route) { aboutDestination(navController, this, it) }
        // Terms, privacy policy, rules and the features hub.
        addFixedStaticContentDestinations(navController)

        // ─── Video Detail ────────────────────────────────────────
        addFixedVideoDetailDestination(navController, mainViewModel)

        // Notifications use the reset-to-Main gate inside notificationsContent, not the popup
        // gate.
        composable(Screen.Notifications.route) {
            notificationsContent(isLoggedIn, mainViewModel, navController, this, it)
        }
    }
}

// Composable destinations for the login, register and feed screens, with their navigation callbacks.
@Composable
fun LoginDestination(
    navController: NavHostController,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry
) {
    // Called inside a NavHost route, hiltViewModel() scopes this LoginViewModel to the Login
    // back-stack entry, so it is cleared when that entry is popped.
    val viewModel: LoginViewModel = hiltViewModel()
    LoginScreen(
        viewModel = viewModel,
        onNavigateToFeed = {
            navController.navigate(Screen.Feed.route) {
                // Removing Login together with everything above it means Back from the feed does
                // not return to the login form; a stack of [Login] becomes [Feed].
                popUpTo(Screen.Login.route) { inclusive = true }
            }
        },
        onNavigateToRegister = {
            navController.navigate(Screen.Register.route)
        }
    )
}

/**
 * Mirrors LoginDestination: register may go on to the feed or switch to login.
 */
@Composable
fun RegisterDestination(
    navController: NavHostController,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry
) {
    val viewModel: RegisterViewModel = hiltViewModel()
    RegisterScreen(
        viewModel = viewModel,
        onNavigateToFeed = {
            navController.navigate(Screen.Feed.route) {
                // Only Register and what lies above it are popped. If the stack was [Login,
                // Register], it becomes [Login, Feed], so Login stays below the feed.
                popUpTo(Screen.Register.route) { inclusive = true }
            }
        },
        onNavigateToLogin = {
            navController.navigate(Screen.Login.route)
        }
    )
}

/**
 * Renders the feed and routes its profile, video and story taps. Story taps are the only ones
 * checked against sign-in.
 */
@Composable
fun FeedDestination(
    mainViewModel: MainViewModel,
    navController: NavHostController,
    isLoggedIn: Boolean,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry
) {
    val viewModel: FeedViewModel = hiltViewModel()
    // refreshTrigger is a value broadcast by MainViewModel; the feed only reacts to it changing.
    val refreshTrigger by mainViewModel.refreshTrigger.collectAsState()
    
    // Keyed on the trigger value, so refreshFollowingStatus runs once on first composition and
    // again each time the value changes; a repeated equal value does not restart it.
    LaunchedEffect(refreshTrigger) {
        viewModel.refreshFollowingStatus()
    }

    FeedScreen(
        viewModel = viewModel,
        mainViewModel = mainViewModel,
        onNavigateToProfile = { username -> 
            navController.navigate(Screen.OtherProfile.createRoute(username)) 
        },
        onNavigateToVideoDetail = { video -> 
            navController.navigate(Screen.VideoDetail.createRoute(video.slug, video.id)) 
        },
        onNavigateToStoryViewer = { userId ->
            if (isLoggedIn){
                // Stories open only for signed-in users; the route carries just the user id, and
                // StoryViewerDestination looks up that user's group.
                navController.navigate(Screen.StoryViewer.createRoute(userId))
            }
            else{
                // Signed-out users stay on the feed and get the auth popup instead.
                mainViewModel.showAuthPopup(true)
            }
        }
    )
}

/**
 * A second overload with defaults for both parameters, so a call with no arguments resolves here.
 * It creates its own controller and obtains MainViewModel from Hilt itself, scoped to the caller's
 * ViewModelStoreOwner, because it runs outside any route.
 */
@Composable
fun NavGraph(
    navController: NavHostController = rememberNavController(),
    startDestination: String = Screen.Login.route
) {
    val mainViewModel: MainViewModel = hiltViewModel()
    // With initial = false, the first composition treats the user as signed out until the flow
    // emits, so gated routes shown at that moment start their redirect.
    val isLoggedIn by mainViewModel.isLoggedIn.collectAsState(initial = false)

    // Every route here defaults to 180 ms fades in both directions; only the messages and chat
    // routes override them.
    NavHost(
        navController = navController,
        startDestination = startDestination,
        enterTransition = { fadeIn(tween(180)) },
        exitTransition =  { fadeOut(tween(180)) },
        popEnterTransition = { fadeIn(tween(180)) },
        popExitTransition  = { fadeOut(tween(180)) }
    ) {
    

        composable(Screen.Notifications.route) {
            notificationsContent(isLoggedIn, mainViewModel, navController, this, it)
        }

        // Same gate as notificationsContent: a signed-out user is sent to Main and the route body
        // stops before any ViewModel is created.
        composable(Screen.Settings.route) {
            if (!isLoggedIn) {
                // Navigating from a LaunchedEffect keyed on Unit runs the redirect once, after
                // composition, rather than during it. Main is the target, and the pop target is id
                // 0, inclusive.
                LaunchedEffect(Unit) { navController.navigate(Screen.Main.route) { popUpTo(0) { inclusive = true } } }
                return@composable
            }
            val viewModel: SettingsViewModel = hiltViewModel()
            // Changing language navigates to Settings again with the same pop, so the screen comes
            // back as a fresh entry; logout goes to Login with that pop.
            SettingsScreen(
                viewModel = viewModel,
                mainViewModel = mainViewModel,
                onBack = { navController.popBackStack() },
                onNavigateToEditProfile = { navController.navigate(Screen.EditProfile.route) },
                onLanguageChanged = {
                    navController.navigate(Screen.Settings.route) { popUpTo(0) { inclusive = true } }
                },
                onLogout = {
                    navController.navigate(Screen.Login.route) { popUpTo(0) { inclusive = true } }
                }
            )
        }

        composable(Screen.EditProfile.route) {
            if (!isLoggedIn) {
                LaunchedEffect(Unit) { navController.navigate(Screen.Main.route) { popUpTo(0) { inclusive = true } } }
                return@composable
            }
            val viewModel: EditProfileViewModel = hiltViewModel()
            EditProfileScreen(
                viewModel = viewModel,
                mainViewModel = mainViewModel,
                onBack = { navController.popBackStack() }
            )
        }

        // An initialOffsetX of { it } starts the screen one full width to the right, so it slides
        // in from the right edge and leaves the same way. Returning to it with Back only fades it
        // in.
        composable(
            route = Screen.Messages.route,
            enterTransition = {
                slideInHorizontally(initialOffsetX = { it }, animationSpec = snappyTween()) + fadeIn(tween(200))
            },
            exitTransition = {
                slideOutHorizontally(targetOffsetX = { it }, animationSpec = snappyTween()) + fadeOut(tween(200))
            },
            popEnterTransition = {
                fadeIn(tween(200))
            },
            popExitTransition = {
                slideOutHorizontally(targetOffsetX = { it }, animationSpec = snappyTween()) + fadeOut(tween(200))
            }
        ) {
            if (!isLoggedIn) {
                LaunchedEffect(Unit) { navController.navigate(Screen.Main.route) { popUpTo(0) { inclusive = true } } }
                return@composable
            }
            // The inbox ViewModel is scoped to this Messages entry, separate from the one created
            // for the Notifications or Chat routes.
            val viewModel: MessagesViewModel = hiltViewModel()
            InboxScreen(
                viewModel = viewModel,
                mainViewModel = mainViewModel,
                onChatClick = { participantId: Int, participantUsername: String ->
                    navController.navigate(Screen.Chat.createRoute(participantId, participantUsername))
                },
                onNotificationClick = { openNotification(navController, it) }
            )
        }

        // Same transitions as Messages, plus the two typed chat arguments that chatContent reads.
        composable(
            route = Screen.Chat.route,
            arguments = listOf(
                navArgument("userId") { type = NavType.IntType },
                navArgument("username") { type = NavType.StringType }
            ),
            enterTransition = {
                slideInHorizontally(initialOffsetX = { it }, animationSpec = snappyTween()) + fadeIn(tween(200))
            },
            exitTransition = {
                slideOutHorizontally(targetOffsetX = { it }, animationSpec = snappyTween()) + fadeOut(tween(200))
            },
            popEnterTransition = {
                fadeIn(tween(200))
            },
            popExitTransition = {
                slideOutHorizontally(animationSpec = snappyTween(), targetOffsetX = { it }) + fadeOut(tween(200))
            }
        ) {
            chatContent(mainViewModel, navController, this, it)
        }

        composable(Screen.Profile.route) {
            profileContent(isLoggedIn, mainViewModel, navController, this, it)
        }
    }
}

/**
 * Gated with the reset-to-Main redirect, then shows the inbox, whose notification taps go through
 * openNotification.
 */
@Composable
fun notificationsContent(
    isLoggedIn: Boolean,
    mainViewModel: MainViewModel,
    navController: NavHostController,
    contentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry
) {
    // Returning before hiltViewModel() means no MessagesViewModel is created for a signed-out
    // user.
    if (!isLoggedIn) {
        LaunchedEffect(Unit) { navController.navigate(Screen.Main.route) { popUpTo(0) { inclusive = true } } }
        return
    }
    // Notifications live in the inbox, beside the conversations.
    val viewModel: MessagesViewModel = hiltViewModel()
    InboxScreen(
        viewModel = viewModel,
        mainViewModel = mainViewModel,
        onChatClick = { userId, username -> navController.navigate(Screen.Chat.createRoute(userId, username)) },
        onNotificationClick = { notification ->
            openNotification(navController, notification)
        }
    )
}

/**
 * Picks one target per notification in fixed order: type "message" opens chat, then a non-null
 * slug opens video detail, then a non-null sender opens their profile. If none apply, the tap does
 * nothing. For example, type "like" with slug "abc" goes to video detail even when fromUsername is
 * set.
 */
fun openNotification(navController: NavHostController, notification: Notification) {
    // Messages open the chat; otherwise prefer the video, then the sender's profile
    val type = notification.type
    val slug = notification.slug
    val fromUsername = notification.fromUsername
    if (type == "message") {
        // A message without a sender id still opens chat, with id 0 and an empty username as
        // fallbacks.
        val fromUserId = notification.fromUserId ?: 0
        navController.navigate(Screen.Chat.createRoute(fromUserId, fromUsername ?: ""))
    } else if (slug != null) {
        navController.navigate(Screen.VideoDetail.createRoute(slug, notification.videoId))
    } else if (fromUsername != null) {
        navController.navigate(Screen.OtherProfile.createRoute(fromUsername))
    }
}

/**
 * Reads the chat partner from the back-stack entry; a missing arguments bundle yields id 0 and an
 * empty name rather than failing.
 */
@Composable
fun chatContent(
    mainViewModel: MainViewModel,
    navController: NavHostController,
    contentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry
) {
    val viewModel: MessagesViewModel = hiltViewModel()
    // The key must match the navArgument name "userId"; getInt on a missing key returns 0 as well.
    val participantId = backStackEntry.arguments?.getInt("userId") ?: 0
    val participantUsername = backStackEntry.arguments?.getString("username") ?: ""
    ChatScreen(
        viewModel = viewModel,
        mainViewModel = mainViewModel,
        participantId = participantId,
        participantUsername = participantUsername,
        onBack = { navController.popBackStack() }
    )
}

/**
 * Gated with the reset-to-Main redirect, then shows the signed-in user's own profile.
 */
@Composable
fun profileContent(
    isLoggedIn: Boolean,
    mainViewModel: MainViewModel,
    navController: NavHostController,
    contentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry
) {
    if (!isLoggedIn) {
        LaunchedEffect(Unit) { navController.navigate(Screen.Main.route) { popUpTo(0) { inclusive = true } } }
        return
    }
    val viewModel: ProfileViewModel = hiltViewModel()
    val refreshTrigger by mainViewModel.refreshTrigger.collectAsState()
    // Only triggers starting with the saved-videos or liked-videos prefix reload those lists; any
    // other trigger value is ignored here.
    LaunchedEffect(refreshTrigger) {
        if (refreshTrigger.startsWith(MainViewModel.SAVED_VIDEOS_PREFIX) || 
            refreshTrigger.startsWith(MainViewModel.LIKED_VIDEOS_PREFIX)) {
            viewModel.refreshSavedAndLiked()
        }
    }
    // Video taps pass the owner id and feed "user_videos" to video detail, unlike the feed, which
    // passes only slug and id.
    ProfileScreen(
        viewModel = viewModel,
        mainViewModel = mainViewModel,
        onNavigateToSettings = { navController.navigate(Screen.Settings.route) },
        onNavigateToEditProfile = { navController.navigate(Screen.EditProfile.route) },
        onOpenFeatures = { navController.navigate(Screen.Features.route) },
        onVideoClick = { video: Video ->
            navController.navigate(
                Screen.VideoDetail.createRoute(
                    slug = video.slug,
                    id = video.id,
                    userId = video.userId,
                    feed = "user_videos"
                )
            )
        }
    )
}

/**
 * Shows another user's profile. Follow and block go straight to the OtherProfileViewModel scoped
 * to this entry, while chat and video taps navigate.
 */
@Composable
fun OtherProfileRoute(
    mainViewModel: MainViewModel,
    navController: NavHostController,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry
) {
    // Without a username argument, the screen receives an empty string.
    val username = backStackEntry.arguments?.getString("username") ?: ""
    val profileViewModel: OtherProfileViewModel = hiltViewModel()

    OtherProfileScreen(
        viewModel = profileViewModel,
        mainViewModel = mainViewModel,
        username = username,
        onBack = { navController.popBackStack() },
        onFollowClick = { profileViewModel.toggleFollow() },
        onBlockUser = { profileViewModel.blockUser() },
        onNavigateToChat = { userId, usernameStr ->
            navController.navigate(Screen.Chat.createRoute(userId, usernameStr))
        },
        onVideoClick = { video ->
            navController.navigate(Screen.VideoDetail.createRoute(video.slug, video.id, video.userId, "user_videos"))
        }
    )
}

/**
 * Settings as registered in the first graph: no sign-in check, and each info link pushes its own
 * static route.
 */
@Composable
fun SettingsRoute(
    navController: NavHostController,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry
) {
    // A SettingsViewModel scoped to this Settings entry; the second graph's Settings route creates
    // its own.
    val viewModel: SettingsViewModel = hiltViewModel()

    SettingsScreen(
        viewModel = viewModel,
        onBack = { navController.popBackStack() },
        onAboutClick = { navController.navigate(Screen.About.route) },
        onTermsClick = { navController.navigate(Screen.Terms.route) },
        onPrivacyPolicyClick = { navController.navigate(Screen.PrivacyPolicy.route) },
        onRulesClick = { navController.navigate(Screen.Rules.route) }
    )
}

// Destinations for the edit profile, wallet, live list and go-live screens.

@Composable
fun editProfileDestination(
    isLoggedIn: Boolean,
    mainViewModel: MainViewModel,
    navController: NavHostController,
    contentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry
) {
    // Signed-out users get the auth popup via showAuthPopupAndPopBack instead of the reset to
    // Main; either way nothing of the screen is composed.
    if (!isLoggedIn) {
        LaunchedEffect(Unit) { showAuthPopupAndPopBack(mainViewModel, navController) }
        return
    }
    val viewModel: EditProfileViewModel = hiltViewModel()
    // Remembering the lambda keyed on the controller hands EditProfileScreen the same instance
    // across recompositions.
    val onBack: () -> Unit = remember(navController) {
        { navController.popBackStack() }
    }
    EditProfileScreen(viewModel = viewModel, onBack = onBack)
}

@Composable
fun walletDestination(
    isLoggedIn: Boolean,
    mainViewModel: MainViewModel,
    navController: NavHostController,
    contentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry
) {
    // Same popup gate as edit profile; the wallet screen has no navigation callbacks.
    if (!isLoggedIn) {
        LaunchedEffect(Unit) { showAuthPopupAndPopBack(mainViewModel, navController) }
        return
    }
    val viewModel: WalletViewModel = hiltViewModel()
    WalletScreen(viewModel = viewModel, mainViewModel = mainViewModel)
}

@Composable
fun liveDestination(
    isLoggedIn: Boolean,
    mainViewModel: MainViewModel,
    navController: NavHostController,
    contentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry
) {
    // Same popup gate; live list then routes to watching a stream or starting one.
    if (!isLoggedIn) {
        LaunchedEffect(Unit) { showAuthPopupAndPopBack(mainViewModel, navController) }
        return
    }
    val viewModel: LiveViewModel = hiltViewModel()
    // WatchLiveDestination URL-decodes streamUrl and profilePicture and maps "none" to empty, so
    // the route built here must carry them in that form.
    val onWatchLive = remember(navController) {
        { live: LiveStream ->
            Screen.WatchLive.createRoute(
                streamUrl = live.streamUrl,
                username = live.username,
                profilePicture = live.profilePicture,
                viewerCount = live.viewerCount
            )
                .let { route -> navController.navigate(route) }
        }
    }
    // Go-live is pushed on top of the live list, so Back from it returns here.
    val onGoLive = remember(navController) {
        { navController.navigate(Screen.GoLive.route) }
    }
    LiveListScreen(
        viewModel = viewModel,
        mainViewModel = mainViewModel,
        onWatchLive = onWatchLive,
        onGoLive = onGoLive
    )
}

/**
 * Go-live has no sign-in gate; a missing user id reaches GoLiveScreen as -1.
 */
@Composable
fun goLiveDestination(
    mainViewModel: MainViewModel,
    navController: NavHostController,
    contentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry
) {
    val viewModel: LiveViewModel = hiltViewModel()
    // The State object is kept, not just its value, so callbacks can read the latest user data
    // when they fire.
    val userDataState = mainViewModel.userData.collectAsState()
    // -1 stands for a user without a known id
    val userId = userDataState.value.userId ?: -1
    val onBack = remember(navController) {
        { popToPrevious(navController) }
    }
    // The lambda stays the same while the controller and State object do not change, yet reads
    // userDataState.value at call time, so it uses current data without being recreated.
    val onStartLive = remember(navController, userDataState) {
        { liveId: Int, streamId: String, title: String ->
            navigateToWatchLive(navController, userDataState, liveId, streamId, title)
        }
    }
    // onStartLive leads to the viewer route for the user's own stream, with that user's name and
    // avatar.
    GoLiveScreen(userId = userId, viewModel = viewModel, onBack = onBack, onStartLive = onStartLive)
}

/** The slide of the messages and chat screens: short, easing out. */
fun snappyTween(): FiniteAnimationSpec<IntOffset> = tween(durationMillis = 220, easing = FastOutSlowInEasing)

/**
 * Pops one entry; the result of popBackStack is not used.
 */
private fun popToPrevious(navController: NavHostController) {
    navController.popBackStack()
}

/**
 * Builds the watch-live route for one's own stream: streamId is used as the stream URL, and the
 * viewer count always starts at 0.
 */
private fun navigateToWatchLive(
    navController: NavHostController,
    userData: State<MainViewModel.UserData>,
    liveId: Int,
    streamId: String,
    title: String
) {
    navController.navigate(
        Screen.WatchLive.createRoute(
            streamUrl = streamId,
            username = userData.value.username,
            profilePicture = userData.value.avatar,
            viewerCount = 0
        )
    )
}

/**
 * Helpers for the navArgument blocks in the route table; each sets the argument type on the given
 * builder.
 */
private fun intArgument(builder: NavArgumentBuilder) {
    builder.type = NavType.IntType
}

private fun stringArgument(builder: NavArgumentBuilder) {
    builder.type = NavType.StringType
}

/**
 * Giving "none" as the default makes the argument optional; WatchLiveDestination turns "none" into
 * an empty string.
 */
private fun noneDefaultStringArgument(builder: NavArgumentBuilder) {
    builder.type = NavType.StringType
    builder.defaultValue = "none"
}

/**
 * Shows one user's stories, taken from the feed's already grouped stories. It renders nothing if
 * that user has no group.
 */
@Composable
private fun StoryViewerDestination(
    navController: NavHostController,
    scope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry
) {
    // The key matches the Int "userId" argument of the story viewer route; a missing bundle gives
    // 0.
    val userId = backStackEntry.arguments?.getInt("userId") ?: 0

    // Get parent entry to share FeedViewModel
    val parentEntry = remember(backStackEntry) {
        // getBackStackEntry throws when Feed is not on the back stack, so the catch turns that
        // case into null.
        try {
            navController.getBackStackEntry(Screen.Feed.route)
        } catch (e: Exception) {
            null
        }
    }

    // Using the Feed entry as owner shares the feed's FeedViewModel and its loaded stories.
    // Without that entry, a new FeedViewModel scoped to this story entry is used.
    val feedViewModel: FeedViewModel = if (parentEntry != null) {
        hiltViewModel(parentEntry)
    } else {
        hiltViewModel()
    }

    val groupedStories by feedViewModel.groupedStories.collectAsState()
    // find returns the first group whose userId matches, or null when none does, for example when
    // a fresh FeedViewModel has no stories yet.
    val userGroup = groupedStories.find { it.userId == userId }

    userGroup?.let { group ->
        val onBack: () -> Unit = remember(navController) {
            { navController.popBackStack() }
        }
        StoryViewerScreen(
            storyGroup = group,
            onBack = onBack,
            feedViewModel = feedViewModel
        )
    }
}

/**
 * Decodes the watch-live route's arguments and shows the stream viewer.
 */
@Composable
private fun WatchLiveDestination(
    mainViewModel: MainViewModel,
    navController: NavHostController,
    scope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry
) {
    val username = backStackEntry.arguments?.getString("username") ?: ""
    val viewerCount = backStackEntry.arguments?.getInt("viewerCount") ?: 0
    // Both optional strings fall back to the "none" marker, so a missing bundle and a missing
    // argument take the same path.
    val encodedHlsUrl = backStackEntry.arguments?.getString("streamUrl") ?: "none"
    val encodedProfilePicture = backStackEntry.arguments?.getString("profilePicture") ?: "none"

    // URLDecoder also turns "+" into a space; for example "a%20b+c" decodes to "a b c". The "none"
    // marker decodes to an empty string instead.
    val hlsUrl = if (encodedHlsUrl == "none") "" else java.net.URLDecoder.decode(
        encodedHlsUrl,
        java.nio.charset.StandardCharsets.UTF_8.toString()
    )
    val profilePicture = if (encodedProfilePicture == "none") "" else java.net.URLDecoder.decode(
        encodedProfilePicture,
        java.nio.charset.StandardCharsets.UTF_8.toString()
    )

    // WatchLiveViewModel is scoped to this entry, so each visit to the route gets its own.
    val watchLiveViewModel: WatchLiveViewModel = hiltViewModel()
    val onBack: () -> Unit = remember(navController) {
        { navController.popBackStack() }
    }

    WatchLiveScreen(
        username = username,
        onBack = onBack,
        viewModel = watchLiveViewModel,
        mainViewModel = mainViewModel,
        profilePicture = profilePicture,
        hlsUrl = hlsUrl
    )
}

/**
 * Shows history for signed-in users; otherwise hands off to showAuthPopupAndPopBack.
 */
@Composable
fun historyDestination(isLoggedIn: Boolean,
                       mainViewModel: MainViewModel,
                       navController: NavHostController,
                       contentScope: AnimatedContentScope,
                       backStackEntry: NavBackStackEntry) {
    // isLoggedIn is checked on each recomposition; if it turns false while history is shown, the
    // screen leaves composition and the effect starts.
    if (isLoggedIn) {

        // Created only in the signed-in branch, so a signed-out visit never builds a
        // HistoryViewModel.
        val viewModel: HistoryViewModel = hiltViewModel()
        HistoryScreen(
            viewModel = viewModel,
            mainViewModel = mainViewModel,
            onBack = { navController.popBackStack() },
            onVideoClick = { video ->
                navController.navigate(Screen.VideoDetail.createRoute(video.slug, video.id))
            }
        )
    } else {
        // Redirects to login when the user is not signed in
        LaunchedEffect(Unit) {

            showAuthPopupAndPopBack(mainViewModel, navController)
        }
    }
}

@Composable
fun savedVideosDestination(isLoggedIn: Boolean,
                           mainViewModel: MainViewModel,
                           navController: NavHostController,
                           contentScope: AnimatedContentScope,
                           backStackEntry: NavBackStackEntry) {
    // Same structure as historyDestination, for saved videos; the VideoDetail route gets only slug
    // and id.
    if (isLoggedIn) {

        val viewModel: SavedVideosViewModel = hiltViewModel()
        SavedVideosScreen(
            viewModel = viewModel,
            mainViewModel = mainViewModel,
            onBack = { navController.popBackStack() },
            onVideoClick = { video ->
                navController.navigate(Screen.VideoDetail.createRoute(video.slug, video.id))
            }
        )
    } else {
        // Redirects to login when the user is not signed in
        LaunchedEffect(Unit) {

            showAuthPopupAndPopBack(mainViewModel, navController)
        }
    }
}

/**
 * Playlists take no sign-in flag; the screen opens for any user.
 */
@Composable
fun playlistDestination(navController: NavHostController,
                        contentScope: AnimatedContentScope,
                        backStackEntry: NavBackStackEntry) {

    // Tapping a playlist has an empty handler, so only Back navigates from this screen.
    val viewModel: PlaylistViewModel = hiltViewModel()
    PlaylistScreen(
        viewModel = viewModel,
        onBack = { navController.popBackStack() },
        onPlaylistClick = { playlist ->
        }
    )
}

/**
 * Shows the about page as static content. Its title comes from the string resources, so it follows
 * the app's language.
 */
@Composable
fun aboutDestination(navController: NavHostController,
                     contentScope: AnimatedContentScope,
                     backStackEntry: NavBackStackEntry) {

    val title = stringResource(R.string.about)
    StaticContentScreen(
        title = title,
        url = "https://sampleapp.example/about",
        onBack = { navController.popBackStack() }
    )
}
