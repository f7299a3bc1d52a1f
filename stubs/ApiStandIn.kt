/*
 * ApiStandIn: a stand-in for the app's PHP API (index.php's sign-in, sign-up and sign-out pages and the
 * api endpoints that data/remote/ApiService.kt calls), kept in memory, for tests and runs on this machine.
 * Nothing is canned: every answer is computed from the state that earlier requests, or a test's own hook
 * call (credit, addStory, addPlaylist), created. verifone_init stands in for the billing provider and
 * always answers "unpaid", so only credit() grows a balance.
 * Manual run: main() serves http://localhost:18080/ (the app's base URL) until the process is killed.
 */
package com.example.dikdok.stubs

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.file.Files
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ApiStandIn {

    // ---- state: plain records, guarded by `lock` ----

    private class UserRec(
        val id: Int, val username: String, val email: String, val salt: String, val hash: String,
        var firstName: String, var lastName: String, var about: String = "", var privateAccount: Boolean = false,
        var pushNotifications: Boolean = true, var darkMode: Boolean = false,
        var balance: Double = 0.0, var earnings: Double = 0.0
    )

    private class VideoRec(
        val id: Int, val slug: String, val userId: Int, val title: String, val description: String,
        val hashtags: String, val file: String, val allowComments: Boolean, val allowDownload: Boolean,
        var views: Int = 0, var shares: Int = 0
    )

    private class CommentRec(
        val id: Int, val videoId: Int, val userId: Int, val text: String, val parentId: Int?, val createdAt: String
    )
    private class StoryRec(val id: Int, val userId: Int, val mediaPath: String, var views: Int = 0)
    private class MessageRec(
        val id: Int, val senderId: Int, val receiverId: Int, val text: String, val createdAt: String, var read: Boolean = false
    )
    private class NotificationRec(
        val id: Int, val userId: Int, val type: String, val text: String, val fromUserId: Int,
        val videoId: Int?, val slug: String?, val createdAt: String
    )

    // Serialized as they are by Gson: their field names are the JSON names of stream_sync.
    private class LiveComment(val id: Int, val username: String, val comment: String)
    private class StreamEvent(val type: String, val username: String, val gift: String, val timestamp: Long)
    private class GiftDef(val key: String, val title: String, val price: Int)

    private class StreamRec(val id: Int, val streamId: String, val userId: Int, val title: String) {
        val viewers = mutableSetOf<String>() // session ids: a session counts once
        var likes = 0
        var ended = false
        val comments = mutableListOf<LiveComment>()
        val events = mutableListOf<StreamEvent>()
    }

    private class TransactionRec(
        val id: Int, val userId: Int, val type: String, val amount: Double, val description: String, val createdAt: String
    )
    private class ReportRec(val userId: Int, val targetType: String, val targetId: String, val reason: String)
    private class PlaylistRec(val id: Int, val userId: Int, val name: String) {
        val videoIds = mutableListOf<Int>()
    }

    private class Session(val id: String, val csrf: String) {
        var userId: Int? = null
    }

    private class Part(val filename: String?, val data: ByteArray) {
        val text: String get() = String(data, Charsets.UTF_8)
    }

    private class Refusal(message: String) : Exception(message)
    private class Reply(val status: Int, val type: String, val body: ByteArray, val location: String? = null)

    private val lock = Any()
    private val gson = GsonBuilder().serializeNulls().create()
    private val random = SecureRandom()
    private val uploadDirHolder = lazy { Files.createTempDirectory("dikdok-uploads").toFile() }
    private val uploadDir: File by uploadDirHolder
    private val lastIds = HashMap<String, Int>()

    private val sessions = HashMap<String, Session>()
    private val users = LinkedHashMap<Int, UserRec>()
    private val videos = LinkedHashMap<Int, VideoRec>()
    private val comments = mutableListOf<CommentRec>()
    private val stories = mutableListOf<StoryRec>()
    private val messages = mutableListOf<MessageRec>()
    private val notifications = mutableListOf<NotificationRec>()
    private val streams = mutableListOf<StreamRec>()
    private val transactions = mutableListOf<TransactionRec>()
    private val reports = mutableListOf<ReportRec>()
    private val playlists = mutableListOf<PlaylistRec>()
    private val history = HashMap<Int, MutableList<Int>>() // user id -> video ids, latest first

    // Relations as (user id, target id) pairs; insertion order gives the "liked" and "saved" lists their order.
    private val likes = LinkedHashSet<Pair<Int, Int>>() // user, video
    private val saves = LinkedHashSet<Pair<Int, Int>>() // user, video
    private val follows = LinkedHashSet<Pair<Int, Int>>() // follower, followed
    private val blocks = HashSet<Pair<Int, Int>>() // blocker, blocked
    private val hidden = HashSet<Pair<Int, Int>>() // user, video marked not interested
    private val commentLikes = HashSet<Pair<Int, Int>>() // user, comment
    private val storyLikes = HashSet<Pair<Int, Int>>() // user, story

    // Configuration, like prices on the real site: not state.
    private val gifts = listOf(
        GiftDef("rose", "Qızılgül", 1), GiftDef("heart", "Ürək", 5),
        GiftDef("star", "Ulduz", 10), GiftDef("crown", "Tac", 50)
    )

    private var server: HttpServer? = null
    private var pool: ExecutorService? = null

    fun start(port: Int = 18080): ApiStandIn {
        val threads = Executors.newFixedThreadPool(4) { r -> Thread(r, "ApiStandIn").apply { isDaemon = true } }
        server = HttpServer.create(InetSocketAddress(port), 0).apply {
            executor = threads
            createContext("/") { handle(it) }
            start()
        }
        pool = threads
        return this
    }

    fun stop() {
        server?.stop(0)
        pool?.shutdownNow()
        server = null
        pool = null
        // Uploaded bytes live only as long as the server; a temp dir per run would otherwise pile up.
        if (uploadDirHolder.isInitialized()) uploadDir.deleteRecursively()
    }

    /** The only way a balance grows: a test's own call (payments never complete here). */
    fun credit(username: String, amount: Double) {
        synchronized(lock) {
            val u = userNamed(username) ?: throw IllegalArgumentException("No user $username")
            u.balance += amount
            record(u, "credit", amount, "Balans artırıldı")
        }
    }

    fun addStory(username: String, mediaPath: String = "uploads/stories/x.jpg") {
        synchronized(lock) {
            val u = userNamed(username) ?: throw IllegalArgumentException("No user $username")
            stories += StoryRec(nextId("stories"), u.id, mediaPath)
        }
    }

    fun addPlaylist(username: String, name: String) {
        synchronized(lock) {
            val u = userNamed(username) ?: throw IllegalArgumentException("No user $username")
            playlists += PlaylistRec(nextId("playlists"), u.id, name)
        }
    }

    // ---- HTTP plumbing ----

    /** One request: its parameters (query, form or JSON body, multipart) and its PHP-style session. */
    private inner class Call(ex: HttpExchange, private val body: ByteArray) {
        val method: String = ex.requestMethod.uppercase()
        val path: String = ex.requestURI.path
        private val rawType = ex.requestHeaders.getFirst("Content-Type").orEmpty()
        private val type = rawType.lowercase()
        val query = parseForm(ex.requestURI.rawQuery)
        val form = if ("urlencoded" in type) parseForm(String(body, Charsets.UTF_8)) else emptyMap()
        private val json: JsonObject? = if ("json" in type) {
            runCatching { JsonParser.parseString(String(body, Charsets.UTF_8)).asJsonObject }.getOrNull()
        } else null
        val parts: Map<String, Part> by lazy { if ("multipart" in type) multipart(body, rawType) else emptyMap() }
        val cookies = mutableListOf<String>()
        val session: Session

        init {
            val sid = ex.requestHeaders["Cookie"].orEmpty().flatMap { it.split(';') }.map { it.trim() }
                .firstOrNull { it.startsWith("PHPSESSID=") }?.substringAfter('=')
            session = sessions[sid] ?: Session(token(26), token(32)).also {
                sessions[it.id] = it
                cookies += "PHPSESSID=${it.id}; Path=/"
            }
        }

        fun str(name: String): String? =
            form[name] ?: json?.get(name)?.takeIf { it.isJsonPrimitive }?.asString ?: query[name]

        // Gson sends numbers of a Map<String, Any> as doubles ("user_id": 5.0).
        fun int(name: String): Int? = str(name)?.trim()?.toDoubleOrNull()?.toInt()

        val viewer: Int? get() = session.userId?.takeIf { it in users }

        fun me(): UserRec = viewer?.let { users[it] } ?: refuse(LOGIN)
    }

    private fun handle(ex: HttpExchange) {
        try {
            val body = ex.requestBody.readBytes()
            val (reply, cookies) = synchronized(lock) {
                val call = Call(ex, body)
                route(call) to call.cookies.toList()
            }
            cookies.forEach { ex.responseHeaders.add("Set-Cookie", it) }
            reply.location?.let { ex.responseHeaders.set("Location", it) }
            ex.responseHeaders.set("Content-Type", reply.type)
            ex.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
            if (reply.body.isNotEmpty()) ex.responseBody.write(reply.body)
        } catch (e: Exception) {
            System.err.println("ApiStandIn: ${ex.requestURI}: $e")
            runCatching { ex.sendResponseHeaders(500, -1) }
        } finally {
            ex.close()
        }
    }

    private fun route(c: Call): Reply {
        val p = c.path
        return when {
            p == "/" || p == "/index.php" -> page(c)
            p.startsWith("/uploads/videos/") -> file(p.removePrefix("/uploads/videos/"))
            p.startsWith("/api/") -> {
                val answer = try {
                    api(p.removePrefix("/api/"), c) ?: return NOT_FOUND
                } catch (r: Refusal) {
                    fail(r.message.orEmpty())
                }
                Reply(200, "application/json; charset=utf-8", gson.toJson(answer).toByteArray())
            }
            else -> NOT_FOUND
        }
    }

    private fun api(name: String, c: Call): Map<String, Any?>? = when (name) {
        "account.php" -> ok("user" to userJson(c.me(), c.viewer))
        "load_more.php" -> loadMore(c)
        "video.php" -> ok("video" to videoJson(videoByIdOrSlug(c), c.viewer))
        "like.php" -> like(c)
        "follow.php" -> follow(c)
        "comments.php" -> comments(c)
        "comment_like.php" -> commentLike(c)
        "save.php" -> save(c)
        "track_view.php" -> trackView(c)
        "history.php" -> c.me().let { me -> videoList(history[me.id].orEmpty().mapNotNull { videos[it] }, me.id) }
        "saved.php" -> c.me().let { me -> videoList(savedBy(me.id), me.id) }
        "stories.php" -> stories(c)
        "settings.php" -> settings(c)
        "profile.php" -> profile(c)
        "block.php" -> block(c)
        "get_balance.php" -> balance(c)
        "verifone_init.php" -> paymentInit(c)
        "upload.php" -> upload(c)
        "share.php" -> videoArg(c).let { v -> v.shares++; ok("shares_count" to v.shares) }
        "report.php" -> report(c)
        "not_interested.php" -> notInterested(c)
        "playlist.php" -> c.me().let { me ->
            ok("playlists" to playlists.filter { it.userId == me.id }
                .map { mapOf("id" to it.id, "name" to it.name, "videos_count" to it.videoIds.size) })
        }
        "messages.php" -> messages(c)
        "live.php" -> ok("streams" to streams.filter { !it.ended }.reversed().map { streamJson(it) })
        "start_live.php" -> startLive(c)
        "stop_live.php" -> stopLive(c)
        "gifts.php" -> ok("gifts" to gifts)
        "send_gift.php" -> sendGift(c)
        "stream_sync.php" -> streamSync(c)
        "like_stream.php" -> likeStream(c)
        "increment_viewer.php" -> incrementViewer(c)
        "search.php" -> search(c)
        "tags.php" -> tags()
        else -> null
    }

    // ---- index.php: the site's HTML pages (sign in, sign up, sign out) ----

    private fun page(c: Call): Reply = when (c.query["page"]) {
        "login" -> if (c.method == "POST") login(c) else html(loginPage(c.session, null))
        "register" -> if (c.method == "POST") register(c) else html(registerPage(null))
        "logout" -> {
            sessions.remove(c.session.id)
            c.cookies.clear()
            c.cookies += "PHPSESSID=deleted; Max-Age=0; Path=/"
            redirect("index.php")
        }
        else -> {
            val greeting = c.viewer?.let { "Xoş gəldiniz, " + esc(users.getValue(it).username) } ?: "Qonaq"
            html(document("Dikdok", "<h1>Dikdok</h1><p>$greeting</p>"))
        }
    }

    private fun login(c: Call): Reply {
        if (c.form["csrf"] != c.session.csrf) return html(loginPage(c.session, "Təhlükəsizlik tokeni yanlışdır"))
        val u = userNamed(c.form["username"].orEmpty().trim())
        if (u == null || hash(u.salt, c.form["password"].orEmpty()) != u.hash) {
            return html(loginPage(c.session, "İstifadəçi adı və ya şifrə yanlışdır"))
        }
        c.session.userId = u.id
        return redirect("index.php")
    }

    private fun register(c: Call): Reply {
        val name = c.form["username"].orEmpty().trim()
        val password = c.form["password"].orEmpty()
        val error = when {
            name.isEmpty() || password.isEmpty() -> "Bütün sahələri doldurun"
            password != c.form["confirm_password"] -> "Şifrələr uyğun gəlmir"
            userNamed(name) != null -> "Bu istifadəçi adı artıq mövcuddur"
            else -> null
        }
        if (error != null) return html(registerPage(error))
        val salt = token(16)
        val u = UserRec(
            nextId("users"), name, c.form["email"].orEmpty().trim(), salt, hash(salt, password),
            c.form["first_name"].orEmpty().trim(), c.form["last_name"].orEmpty().trim()
        )
        users[u.id] = u
        return redirect("index.php?page=login")
    }

    private fun loginPage(s: Session, error: String?) = document(
        "Giriş", errorDiv(error) + """<form method="post" action="index.php?page=login">
        <input type="hidden" name="csrf" value="${s.csrf}">
        <input name="username"><input type="password" name="password">
        <input type="checkbox" name="accept_rules" value="1"><input type="checkbox" name="remember_me" value="1">
        <button type="submit">Daxil ol</button></form>"""
    )

    private fun registerPage(error: String?) = document(
        "Qeydiyyat", errorDiv(error) + """<form method="post" action="index.php?page=register">
        <input name="username"><input name="email"><input name="first_name"><input name="last_name">
        <input type="password" name="password"><input type="password" name="confirm_password">
        <input type="checkbox" name="accept_rules" value="1"><button type="submit">Qeydiyyatdan keç</button></form>"""
    )

    // AuthRepository reads a refusal from exactly this markup.
    private fun errorDiv(error: String?) = error?.let { "<div class=\"error\">${esc(it)}</div>\n" }.orEmpty()

    private fun document(title: String, body: String) =
        "<!DOCTYPE html>\n<html lang=\"az\"><head><meta charset=\"utf-8\"><title>$title</title></head>\n" +
            "<body>\n$body\n</body></html>\n"

    private fun html(text: String) = Reply(200, "text/html; charset=utf-8", text.toByteArray())
    private fun redirect(to: String) = Reply(302, "text/html; charset=utf-8", ByteArray(0), to)

    private fun file(name: String): Reply {
        // Only files that an upload created are served, which also keeps paths inside uploadDir.
        if (videos.values.none { it.file == name }) return NOT_FOUND
        return Reply(200, "video/mp4", File(uploadDir, name).readBytes())
    }

    // ---- videos ----

    private fun loadMore(c: Call): Map<String, Any?> {
        val viewer = c.viewer
        val following = c.str("feed") == "following"
        if (following && viewer == null) refuse(LOGIN)
        val limit = (c.int("limit") ?: 10).coerceIn(1, 50)
        val exclude = c.str("exclude_ids").orEmpty().split(',').mapNotNull { it.trim().toIntOrNull() }.toSet()
        val userId = c.int("user_id")
        val seed = c.int("seed_video_id")
        val list = feedFor(viewer)
            .filter { it.id !in exclude && (userId == null || it.userId == userId) }
            .filter { !following || follows.has(viewer, it.userId) }
            .sortedByDescending { it.id == seed } // stable: the seed video leads, the rest stay newest first
        // The excluded ids are the pages already seen, so with them no offset is applied.
        val offset = if (exclude.isEmpty()) ((c.int("page") ?: 1) - 1).coerceAtLeast(0) * limit else 0
        return ok(
            "videos" to list.drop(offset).take(limit).map { videoJson(it, viewer) },
            "has_more" to (list.size > offset + limit)
        )
    }

    /** Newest first, without blocked owners (either way) and without videos the viewer marked not interested. */
    private fun feedFor(viewer: Int?) =
        videos.values.reversed().filter { !blocked(viewer, it.userId) && !hidden.has(viewer, it.id) }

    private fun videoByIdOrSlug(c: Call): VideoRec {
        val id = c.int("video_id")?.takeIf { it > 0 }
        val video = if (id != null) videos[id] else videos.values.firstOrNull { it.slug == c.str("slug") }
        return video ?: refuse(NO_VIDEO)
    }

    private fun like(c: Call): Map<String, Any?> {
        val me = c.me()
        val v = videoArg(c)
        val liked = likes.toggle(me.id to v.id)
        if (liked) notify(v.userId, "like", "videonuzu bəyəndi", me, v)
        return ok("liked" to liked, "likes_count" to likesOf(v))
    }

    private fun save(c: Call): Map<String, Any?> {
        val me = c.me()
        return ok("saved" to saves.toggle(me.id to videoArg(c).id))
    }

    private fun trackView(c: Call): Map<String, Any?> {
        val v = videoArg(c)
        v.views++
        c.viewer?.let { id -> history.getOrPut(id) { mutableListOf() }.apply { remove(v.id); add(0, v.id) } }
        return ok("views" to v.views)
    }

    private fun notInterested(c: Call): Map<String, Any?> {
        val me = c.me()
        hidden += me.id to videoArg(c).id
        return ok("message" to "Bu video sizə daha göstərilməyəcək")
    }

    private fun report(c: Call): Map<String, Any?> {
        val me = c.me()
        val target = c.str("target_id")?.trim().orEmpty()
        if (target.isEmpty()) refuse("Şikayət obyekti göstərilməyib")
        reports += ReportRec(me.id, c.str("target_type") ?: "video", target, c.str("reason").orEmpty())
        return ok("message" to "Şikayətiniz qəbul edildi")
    }

    private fun upload(c: Call): Map<String, Any?> {
        val me = c.me()
        val title = c.parts["title"]?.text?.trim().orEmpty()
        if (title.isEmpty()) refuse("Başlıq tələb olunur")
        val video = c.parts["video"]?.takeIf { it.data.isNotEmpty() } ?: refuse("Video faylı seçilməyib")
        val slug = generateSequence { token(8) }.first { s -> videos.values.none { it.slug == s } }
        val ext = video.filename?.substringAfterLast('.', "")?.lowercase()?.takeIf { it.matches(EXTENSION) } ?: "mp4"
        uploadDir.mkdirs() // again after a stop() and start()
        File(uploadDir, "$slug.$ext").writeBytes(video.data)
        val v = VideoRec(
            nextId("videos"), slug, me.id, title, c.parts["description"]?.text?.trim().orEmpty(),
            c.parts["hashtags"]?.text?.trim().orEmpty(), "$slug.$ext",
            flag(c.parts["allow_comments"]?.text) ?: true, flag(c.parts["allow_download"]?.text) ?: true
        )
        videos[v.id] = v
        return ok("videos" to listOf(videoJson(v, me.id)), "message" to "Video uğurla yükləndi")
    }

    private fun videoArg(c: Call): VideoRec = c.int("video_id")?.let { videos[it] } ?: refuse(NO_VIDEO)

    private fun videoList(list: List<VideoRec>, viewer: Int?) =
        ok("videos" to list.map { videoJson(it, viewer) }, "has_more" to false)

    private fun likesOf(v: VideoRec) = likes.count { it.second == v.id }
    private fun savedBy(userId: Int) = saves.filter { it.first == userId }.reversed().mapNotNull { videos[it.second] }

    private fun record(u: UserRec, type: String, amount: Double, description: String) {
        transactions += TransactionRec(nextId("transactions"), u.id, type, amount, description, now())
    }

    private fun videoJson(v: VideoRec, viewer: Int?): Map<String, Any?> = mapOf(
        "id" to v.id, "slug" to v.slug, "user_id" to v.userId, "username" to users[v.userId]?.username,
        "profile_picture" to null, "title" to v.title, "description" to v.description, "hashtags" to v.hashtags,
        "video_path" to "uploads/videos/${v.file}", "preferred_video_path" to null, "thumbnail_path" to null,
        "views" to v.views, "likes_count" to likesOf(v), "comments_count" to comments.count { it.videoId == v.id },
        "is_liked" to likes.has(viewer, v.id), "is_saved" to saves.has(viewer, v.id),
        "is_followed" to follows.has(viewer, v.userId),
        "allow_comments" to v.allowComments, "allow_download" to v.allowDownload
    )

    // ---- comments ----

    private fun comments(c: Call): Map<String, Any?> {
        if (c.method == "GET") return ok("comments" to commentsOf(videoArg(c).id, c.viewer))
        val me = c.me()
        val text = c.str("comment")?.trim().orEmpty()
        if (text.isEmpty()) refuse("Şərh boş ola bilməz")
        val videoId = c.int("video_id") ?: 0
        if (videoId == 0) {
            // A live comment: it goes to the stream that its stream_id names.
            val stream = streamArg(c)
            val lc = LiveComment(nextId("comments"), me.username, text) // one id space with video comments
            stream.comments += lc
            return ok("comments" to listOf(commentJson(CommentRec(lc.id, 0, me.id, text, null, now()), me.id)))
        }
        val v = videos[videoId] ?: refuse(NO_VIDEO)
        if (!v.allowComments) refuse("Bu videoya şərh yazmaq bağlıdır")
        val parent = c.int("parent_id")?.takeIf { it > 0 }
        if (parent != null && comments.none { it.id == parent && it.videoId == v.id }) refuse(NO_COMMENT)
        comments += CommentRec(nextId("comments"), v.id, me.id, text, parent, now())
        notify(v.userId, "comment", "videonuza şərh yazdı", me, v)
        return ok("comments" to commentsOf(v.id, me.id))
    }

    private fun commentLike(c: Call): Map<String, Any?> {
        val me = c.me()
        val comment = comments.firstOrNull { it.id == c.int("comment_id") } ?: refuse(NO_COMMENT)
        val liked = commentLikes.toggle(me.id to comment.id)
        return ok("liked" to liked, "likes_count" to commentLikes.count { it.second == comment.id })
    }

    private fun commentsOf(videoId: Int, viewer: Int?) =
        comments.filter { it.videoId == videoId }.map { commentJson(it, viewer) }

    private fun commentJson(comment: CommentRec, viewer: Int?) = mapOf(
        "id" to comment.id, "user_id" to comment.userId, "username" to users[comment.userId]?.username, "profile_picture" to null,
        "comment" to comment.text, "parent_id" to comment.parentId, "likes_count" to commentLikes.count { it.second == comment.id },
        "user_liked" to if (commentLikes.has(viewer, comment.id)) 1 else 0, "created_at" to comment.createdAt
    )

    // ---- users, profiles, settings ----

    private fun follow(c: Call): Map<String, Any?> {
        val me = c.me()
        val target = c.int("user_id")?.let { users[it] } ?: refuse(NO_USER)
        if (target.id == me.id) refuse("Özünüzü izləyə bilməzsiniz")
        if (blocked(me.id, target.id)) refuse("Bu istifadəçini izləmək mümkün deyil")
        val following = follows.toggle(me.id to target.id)
        if (following) notify(target.id, "follow", "sizi izləməyə başladı", me, null)
        return ok("following" to following, "followers_count" to follows.count { it.second == target.id })
    }

    private fun block(c: Call): Map<String, Any?> {
        val me = c.me()
        val target = c.int("user_id")?.let { users[it] } ?: refuse(NO_USER)
        if (target.id == me.id) refuse("Özünüzü bloklaya bilməzsiniz")
        blocks += me.id to target.id
        follows -= me.id to target.id
        follows -= target.id to me.id
        return ok("message" to "İstifadəçi bloklandı")
    }

    private fun profile(c: Call): Map<String, Any?> {
        val u = userNamed(c.str("username").orEmpty().trim()) ?: refuse(NO_USER)
        val viewer = c.viewer
        val list = when (c.str("tab")) {
            "liked" -> likes.filter { it.first == u.id }.reversed().mapNotNull { videos[it.second] }
            // Saved videos are private to their owner.
            "saved" -> if (viewer == u.id) savedBy(u.id) else emptyList()
            else -> videos.values.filter { it.userId == u.id }
                .sortedByDescending { it.id }
        }.filter { !blocked(viewer, it.userId) }
        val offset = (c.int("offset") ?: 0).coerceAtLeast(0)
        val answer = ok(
            "videos" to list.drop(offset).take(PROFILE_PAGE).map { videoJson(it, viewer) },
            "has_more" to (list.size > offset + PROFILE_PAGE)
        )
        if (c.int("get_user") == 1) answer["user"] = userJson(u, viewer)
        return answer
    }

    private fun settings(c: Call): Map<String, Any?> {
        val me = c.me()
        if (c.method == "GET") {
            return ok(
                "first_name" to me.firstName, "last_name" to me.lastName, "about" to me.about,
                "private_account" to me.privateAccount, "push_notifications" to me.pushNotifications,
                "dark_mode" to me.darkMode
            )
        }
        if (c.str("settings_tab") == "account") {
            c.str("first_name")?.let { me.firstName = it.trim() }
            c.str("last_name")?.let { me.lastName = it.trim() }
            c.str("about")?.let { me.about = it.trim() }
        }
        flag(c.str("private_account"))?.let { me.privateAccount = it }
        flag(c.str("push_notifications"))?.let { me.pushNotifications = it }
        flag(c.str("dark_mode"))?.let { me.darkMode = it }
        return ok("message" to "Dəyişikliklər yadda saxlanıldı")
    }

    private fun userJson(u: UserRec, viewer: Int?): Map<String, Any?> = mapOf(
        "id" to u.id, "username" to u.username, "first_name" to u.firstName, "last_name" to u.lastName,
        "about" to u.about, "profile_picture" to null,
        "followers_count" to follows.count { it.second == u.id },
        "following_count" to follows.count { it.first == u.id },
        "likes_count" to likes.count { videos[it.second]?.userId == u.id },
        "is_followed" to follows.has(viewer, u.id)
    )

    // ---- search and tags ----

    private fun search(c: Call): Map<String, Any?> {
        val viewer = c.viewer
        val q = c.str("q")?.trim().orEmpty()
        val limit = (c.int("limit") ?: 20).coerceIn(1, 100)
        val offset = (c.int("offset") ?: 0).coerceAtLeast(0)
        fun matches(vararg fields: String) = q.isEmpty() || fields.any { it.contains(q, ignoreCase = true) }
        val items = if (c.str("tab") == "users") {
            users.values.filter { it.id != viewer && !blocked(viewer, it.id) }
                .filter { matches(it.username, it.firstName, it.lastName) }
                .sortedByDescending { u -> follows.count { it.second == u.id } } // most followed first (suggestions)
                .drop(offset).take(limit).map {
                    mapOf(
                        "type" to "user", "id" to it.id, "user_id" to it.id, "username" to it.username,
                        "profile_picture" to null, "followers_count" to follows.count { f -> f.second == it.id },
                        "is_followed" to follows.has(viewer, it.id)
                    )
                }
        } else {
            val found = videos.values.filter { !blocked(viewer, it.userId) && matches(it.title, it.description, it.hashtags) }
            when (c.str("sort_by")) {
                "popular" -> found.sortedWith(compareByDescending<VideoRec> { likesOf(it) * 2 + it.views }
                    .thenByDescending { it.id })
                "newest" -> found.sortedByDescending { it.id }
                else -> found.sortedWith(compareByDescending<VideoRec> { q.isNotEmpty() && it.title.contains(q, true) }
                    .thenByDescending { it.id })
            }.drop(offset).take(limit).map {
                mapOf(
                    "type" to "video", "id" to it.id, "user_id" to it.userId, "username" to users[it.userId]?.username,
                    "profile_picture" to null, "title" to it.title, "slug" to it.slug,
                    "video_path" to "uploads/videos/${it.file}",
                    "thumbnail_path" to null, "views" to it.views, "likes_count" to likesOf(it)
                )
            }
        }
        return ok("items" to items)
    }

    private fun tags(): Map<String, Any?> {
        val counts = videos.values
            .flatMap { v -> v.hashtags.lowercase().split(Regex("[\\s#,]+")).filter { it.isNotEmpty() }.distinct() }
            .groupingBy { it }.eachCount()
        val ranked = counts.entries.sortedWith(compareByDescending<Map.Entry<String, Int>> { it.value }.thenBy { it.key })
        return ok("tags" to ranked.map { mapOf("tag" to it.key, "count" to it.value) })
    }

    // ---- stories ----

    private fun stories(c: Call): Map<String, Any?> = when (c.str("action")) {
        "view" -> storyArg(c).let { it.views++; ok("views_count" to it.views) }
        "like" -> {
            val me = c.me()
            val s = storyArg(c)
            ok("liked" to storyLikes.toggle(me.id to s.id), "likes_count" to storyLikes.count { it.second == s.id })
        }
        else -> {
            val viewer = c.viewer
            // One user's stories stay together: the app makes one ring per run of a user.
            ok("stories" to stories.filter { !blocked(viewer, it.userId) }.groupBy { it.userId }.values.flatten().map {
                mapOf(
                    "id" to it.id, "user_id" to it.userId, "username" to users[it.userId]?.username,
                    "profile_picture" to null, "media_path" to it.mediaPath, "media_type" to "image",
                    "likes_count" to storyLikes.count { l -> l.second == it.id }, "is_liked" to storyLikes.has(viewer, it.id),
                    "views_count" to it.views
                )
            })
        }
    }

    private fun storyArg(c: Call) = stories.firstOrNull { it.id == c.int("story_id") } ?: refuse("Hekayə tapılmadı")

    // ---- wallet ----

    private fun balance(c: Call): Map<String, Any?> {
        val me = c.me()
        return ok(
            "balance" to me.balance, "earnings" to me.earnings,
            "transactions" to transactions.filter { it.userId == me.id }.reversed().map {
                mapOf(
                    "id" to it.id, "type" to it.type, "amount" to it.amount, "description" to it.description,
                    "created_at" to it.createdAt
                )
            }
        )
    }

    /** The billing provider's stand-in: the top-up is recorded as pending and never gets paid. */
    private fun paymentInit(c: Call): Map<String, Any?> {
        val me = c.me()
        val amount = c.str("amount")?.toDoubleOrNull()?.takeIf { it > 0 } ?: refuse("Məbləğ düzgün deyil")
        record(me, "topup_pending", amount, "Balans artırılması: ödəniş gözlənilir")
        return ok("status" to "unpaid", "payment_url" to null)
    }

    // ---- messages and notifications ----

    private fun messages(c: Call): Map<String, Any?> {
        val me = c.me()
        if (c.method == "POST") {
            val text = c.str("message")?.trim().orEmpty()
            if (text.isEmpty()) refuse("Mesaj boş ola bilməz")
            val to = c.int("receiver_id")?.let { users[it] } ?: refuse(NO_USER)
            if (to.id == me.id) refuse("Özünüzə mesaj göndərə bilməzsiniz")
            if (blocked(me.id, to.id)) refuse("Bu istifadəçiyə mesaj göndərmək mümkün deyil")
            val m = MessageRec(nextId("messages"), me.id, to.id, text, now())
            messages += m
            notify(to.id, "message", "sizə mesaj göndərdi", me, null)
            return ok("messages" to listOf(messageJson(m)))
        }
        if (c.str("notifications") == "1") {
            return ok("notifications" to notifications.filter { it.userId == me.id }.reversed().map {
                mapOf(
                    "id" to it.id, "type" to it.type, "text" to it.text, "slug" to it.slug, "video_id" to it.videoId,
                    "from_user_id" to it.fromUserId, "from_username" to users[it.fromUserId]?.username,
                    "created_at" to it.createdAt
                )
            })
        }
        val mine = messages.filter { it.senderId == me.id || it.receiverId == me.id }
        val with = c.int("with")
        if (with != null) {
            val after = c.int("after_id") ?: 0
            val thread = mine.filter { it.id > after && (it.senderId == with || it.receiverId == with) }
            thread.filter { it.receiverId == me.id }.forEach { it.read = true }
            val unread = mine.count { it.receiverId == me.id && !it.read }
            return ok("messages" to thread.map { messageJson(it) }, "unread_count" to unread)
        }
        val conversations = mine.reversed().groupBy { if (it.senderId == me.id) it.receiverId else it.senderId }
        return ok("conversations" to conversations.map { (other, list) ->
            mapOf(
                "other_id" to other, "username" to users[other]?.username, "profile_picture" to null,
                "last_message" to list.first().text, "unread_count" to list.count { it.receiverId == me.id && !it.read }
            )
        })
    }

    private fun messageJson(m: MessageRec) = mapOf(
        "id" to m.id, "sender_id" to m.senderId, "receiver_id" to m.receiverId, "message" to m.text,
        "created_at" to m.createdAt
    )

    private fun notify(to: Int, type: String, text: String, from: UserRec, video: VideoRec?) {
        if (to == from.id) return
        notifications += NotificationRec(nextId("notifications"), to, type, text, from.id, video?.id, video?.slug, now())
    }

    // ---- live streams ----

    private fun startLive(c: Call): Map<String, Any?> {
        val me = c.me()
        streams.filter { it.userId == me.id && !it.ended }.forEach { it.ended = true } // one live stream per user
        val title = c.str("title")?.trim().takeUnless { it.isNullOrEmpty() } ?: "${me.username} canlı yayımda"
        val s = StreamRec(nextId("streams"), token(12), me.id, title)
        streams += s
        return ok("live_id" to s.id, "stream_id" to s.streamId)
    }

    private fun stopLive(c: Call): Map<String, Any?> {
        val me = c.me()
        val live = streams.filter { it.userId == me.id && !it.ended }
        if (live.isEmpty()) refuse("Aktiv canlı yayımınız yoxdur")
        live.forEach { it.ended = true }
        return ok("message" to "Canlı yayım bitdi")
    }

    private fun sendGift(c: Call): Map<String, Any?> {
        val me = c.me()
        val s = streamArg(c)
        // The price comes from the list, never from the client's "value".
        val gift = gifts.firstOrNull { it.key == c.str("gift") } ?: refuse("Hədiyyə tapılmadı")
        if (me.balance < gift.price) refuse("Balansınız yetərli deyil")
        val streamer = users.getValue(s.userId)
        me.balance -= gift.price
        streamer.earnings += gift.price
        record(me, "gift_sent", -gift.price.toDouble(), "Hədiyyə: ${gift.title} → ${streamer.username}")
        record(streamer, "gift_received", gift.price.toDouble(), "Hədiyyə: ${gift.title} ← ${me.username}")
        // Strictly increasing stamps: the client's cursor is "newer than the last one seen".
        val stamp = maxOf(System.currentTimeMillis(), (s.events.lastOrNull()?.timestamp ?: 0) + 1)
        s.events += StreamEvent("gift", me.username, gift.key, stamp)
        return ok("message" to "Hədiyyə göndərildi", "balance" to me.balance)
    }

    private fun streamSync(c: Call): Map<String, Any?> {
        val s = streams.firstOrNull { it.streamId == c.str("stream_id") }
            ?: return mapOf("success" to false, "ended" to true, "error" to NO_STREAM)
        val lastComment = c.int("last_comment_id") ?: 0
        val lastGift = c.str("last_gift_time")?.toDoubleOrNull()?.toLong() ?: 0L
        return ok(
            "viewer_count" to s.viewers.size, "like_count" to s.likes,
            "comments" to s.comments.filter { it.id > lastComment },
            "events" to s.events.filter { it.timestamp > lastGift },
            "is_paused" to false, "ended" to s.ended
        )
    }

    private fun likeStream(c: Call): Map<String, Any?> {
        c.me()
        val s = streamArg(c)
        s.likes += (c.int("times") ?: 1).coerceIn(1, 100)
        return ok("like_count" to s.likes)
    }

    private fun incrementViewer(c: Call): Map<String, Any?> {
        val s = streamArg(c)
        s.viewers += c.session.id
        return ok("viewer_count" to s.viewers.size)
    }

    private fun streamArg(c: Call) =
        streams.firstOrNull { it.streamId == c.str("stream_id") && !it.ended } ?: refuse(NO_STREAM)

    private fun streamJson(s: StreamRec) = mapOf(
        "id" to s.id, "stream_id" to s.streamId, "user_id" to s.userId, "username" to users[s.userId]?.username,
        "profile_picture" to null, "title" to s.title, "stream_url" to "hls/${s.streamId}.m3u8",
        "viewer_count" to s.viewers.size
    )

    // ---- small helpers ----

    // Each kind of record counts its own ids, as a database table would.
    private fun nextId(table: String) = lastIds.merge(table, 1) { a, b -> a + b }!!
    private fun now(): String = LocalDateTime.now().format(TIME)
    private fun userNamed(name: String) = users.values.firstOrNull { it.username.equals(name, ignoreCase = true) }
    private fun blocked(a: Int?, b: Int) = a != null && ((a to b) in blocks || (b to a) in blocks)
    private fun Set<Pair<Int, Int>>.has(a: Int?, b: Int) = a != null && (a to b) in this
    private fun <T> MutableSet<T>.toggle(x: T): Boolean = if (remove(x)) false else add(x)
    private fun flag(value: String?): Boolean? = value?.trim()?.let { it == "1" || it.equals("true", true) }
    private fun ok(vararg pairs: Pair<String, Any?>): MutableMap<String, Any?> =
        linkedMapOf<String, Any?>("success" to true, *pairs)
    // The text goes under both names: the app reads refusals from "error" in most places, "message" in some.
    private fun fail(error: String): Map<String, Any?> = mapOf("success" to false, "error" to error, "message" to error)
    private fun refuse(error: String): Nothing = throw Refusal(error)
    private fun esc(s: String) =
        s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    private fun token(length: Int) = String(CharArray(length) { ALPHABET[random.nextInt(ALPHABET.length)] })

    private fun hash(salt: String, password: String) = MessageDigest.getInstance("SHA-256")
        .digest((salt + password).toByteArray()).joinToString("") { "%02x".format(it) }

    private fun parseForm(text: String?): Map<String, String> = text.orEmpty().split('&').filter { it.isNotEmpty() }
        .associate { decode(it.substringBefore('=')) to decode(it.substringAfter('=', "")) }

    private fun decode(s: String): String = URLDecoder.decode(s, "UTF-8")

    /** multipart/form-data by hand: the parts between "--boundary" lines, by their form name. */
    private fun multipart(body: ByteArray, type: String): Map<String, Part> {
        val boundary = type.substringAfter("boundary=", "").substringBefore(';').trim(' ', '"')
        if (boundary.isEmpty()) return emptyMap()
        val delimiter = "--$boundary".toByteArray(Charsets.ISO_8859_1)
        val parts = HashMap<String, Part>()
        var at = indexOf(body, delimiter, 0)
        while (at >= 0) {
            val start = at + delimiter.size + 2 // past the delimiter and its CRLF (or the closing "--")
            val next = indexOf(body, delimiter, start)
            if (next < 0) break
            val headerEnd = indexOf(body, HEADER_END, start)
            if (headerEnd in start until next) {
                val headers = String(body, start, headerEnd - start, Charsets.UTF_8)
                val name = Regex("""\bname="([^"]*)"""").find(headers)?.groupValues?.get(1)
                val filename = Regex("""filename="([^"]*)"""").find(headers)?.groupValues?.get(1)
                // The part's data ends before the CRLF that precedes the next delimiter.
                val data = body.copyOfRange(headerEnd + 4, maxOf(headerEnd + 4, next - 2))
                if (name != null) parts[name] = Part(filename, data)
            }
            at = next
        }
        return parts
    }

    private fun indexOf(data: ByteArray, what: ByteArray, from: Int): Int {
        outer@ for (i in from..data.size - what.size) {
            for (j in what.indices) if (data[i + j] != what[j]) continue@outer
            return i
        }
        return -1
    }

    private companion object {
        const val LOGIN = "Giriş tələb olunur"
        const val NO_VIDEO = "Video tapılmadı"
        const val NO_USER = "İstifadəçi tapılmadı"
        const val NO_COMMENT = "Şərh tapılmadı"
        const val NO_STREAM = "Canlı yayım tapılmadı"
        const val PROFILE_PAGE = 20
        const val ALPHABET = "abcdefghijklmnopqrstuvwxyz0123456789"
        val HEADER_END = "\r\n\r\n".toByteArray()
        val EXTENSION = Regex("[a-z0-9]{1,5}")
        val TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        val NOT_FOUND = Reply(404, "text/plain; charset=utf-8", "Tapılmadı".toByteArray())
    }
}

/** A manual run: serves the app's base URL, http://localhost:18080/, until the process is killed. */
fun main() {
    ApiStandIn().start()
    println("ApiStandIn: http://localhost:18080/")
    Thread.currentThread().join()
}
