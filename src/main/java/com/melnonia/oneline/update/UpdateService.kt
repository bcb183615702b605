/*
 * Asks a release endpoint for its newest release and turns the reply into an UpdateCheck result.
 * The endpoint is the system-property URL if one is set, otherwise the fixed GitHub latest-release
 * API. check runs on the IO dispatcher and calls fetch to get a status code and body. It maps
 * network exceptions and non-2xx codes to Failed or NoRelease with user-facing messages.
 * Successful bodies go to parse, which compares tag_name with the running version and builds an
 * AppUpdate.
 */
package com.melnonia.oneline.update

import android.util.Log
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

/** Checks GitHub Releases for a newer version and reads its release notes. */
object UpdateService {

    private const val TAG = "Oneline[Update]"

    private const val LATEST_RELEASE_API =
        "https://api.github.com/repos/example-dev/todo/releases/latest"

    /** System property that points the check at another release server (stubs/ReleaseServer.java). */
    const val API_URL_PROPERTY = "oneline.update.url"

    /** Fallback page when the release JSON has no html_url. */
    const val RELEASES_PAGE = "https://github.com/example-dev/todo/releases"

    /**
     * Applied separately to connecting and to reading, so one request can take up to about 12
     * seconds before timing out.
     */
    private const val TIMEOUT_MILLIS = 6000

    suspend fun check(currentVersion: String): UpdateCheck = withContext(Dispatchers.IO) {
        // The three specific exceptions are subclasses of IOException, so they must be caught
        // before it or their own messages would never be chosen.
        val response = try {
            fetch(System.getProperty(API_URL_PROPERTY) ?: LATEST_RELEASE_API)
        } catch (e: UnknownHostException) {
            Log.w(TAG, "DNS failed: ${e.message}")
            return@withContext UpdateCheck.Failed("连不上服务器，请检查网络后重试")
        } catch (e: SocketTimeoutException) {
            Log.w(TAG, "Timeout: ${e.message}")
            return@withContext UpdateCheck.Failed("连接超时，请稍后重试")
        } catch (e: SSLException) {
            Log.w(TAG, "TLS failed: ${e.message}")
            return@withContext UpdateCheck.Failed("网络被拦截，请换一个网络再试")
        } catch (e: IOException) {
            Log.w(TAG, "IO failed: ${e::class.simpleName}: ${e.message}")
            return@withContext UpdateCheck.Failed("网络异常，请稍后重试")
        }

        // Checked before the general 2xx test so a missing release reads as NoRelease rather than
        // an HTTP failure.
        if (response.code == 404) return@withContext UpdateCheck.NoRelease
        // GitHub answers with 403 or 429 when its rate limit is hit, so both share the "too
        // frequent" message.
        if (response.code == 403 || response.code == 429) {
            return@withContext UpdateCheck.Failed("请求过于频繁（HTTP ${response.code}），请稍后再试")
        }
        if (response.code !in 200..299) {
            return@withContext UpdateCheck.Failed("服务器返回 HTTP ${response.code}")
        }
        parse(response.body, currentVersion)
    }

    /** Turns the release JSON into a check result. */
    internal fun parse(body: String, currentVersion: String): UpdateCheck {
        val json = try {
            JSONObject(body)
        } catch (e: JSONException) {
            return UpdateCheck.Failed("发布信息格式异常")
        }

        val tag = json.optString("tag_name").trim()
        if (tag.isBlank()) return UpdateCheck.Failed("发布信息里没有版本号")

        // Strips one leading v or V, so "v1.4.0" is compared as "1.4.0". A null result from
        // isNewer means a version could not be read.
        val remote = tag.removePrefix("v").removePrefix("V")
        val newer = Version.isNewer(remote, currentVersion)
            ?: return UpdateCheck.Failed("版本号格式异常：$tag（本机 $currentVersion）")
        if (!newer) return UpdateCheck.UpToDate

        val assets = json.optJSONArray("assets")
        // Takes the first asset, in array order, whose download link ends in .apk in any case. If
        // there are no assets or no match, apkUrl is an empty string.
        val apkUrl = assets?.let { list ->
            (0 until list.length())
                .mapNotNull { list.optJSONObject(it) }
                .map { it.optString("browser_download_url") }
                .firstOrNull { it.endsWith(".apk", ignoreCase = true) }
        }.orEmpty()

        // Falls back to the general releases page when html_url is missing or blank.
        val pageUrl = json.optString("html_url").ifBlank { RELEASES_PAGE }

        Log.i(TAG, "New version v$remote (apk=${apkUrl.ifBlank { "none" }})")
        return UpdateCheck.Available(
            AppUpdate(
                version = remote,
                changelog = json.optString("body") ?: "",
                releaseUrl = pageUrl,
                apkUrl = apkUrl,
            ),
        )
    }

    internal class RawResponse(val code: Int, val body: String)

    internal fun fetch(url: String): RawResponse {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = TIMEOUT_MILLIS
        connection.readTimeout = TIMEOUT_MILLIS
        connection.requestMethod = "GET"
        connection.setRequestProperty("Accept", "application/vnd.github+json")
        connection.setRequestProperty("User-Agent", "Oneline-Android")
        return try {
            // Reading responseCode performs the request. Any IOException thrown here reaches
            // check, while finally still disconnects.
            val code = connection.responseCode
            // errorStream may be null for some failures; the safe calls then leave the body as "".
            val stream = if (code in 200..299) connection.inputStream else connection.errorStream
            val body = stream?.bufferedReader()?.use { it.readText() }.orEmpty()
            if (code !in 200..299) Log.w(TAG, "HTTP $code: ${body.take(200)}")
            RawResponse(code, body)
        } finally {
            connection.disconnect()
        }
    }
}
