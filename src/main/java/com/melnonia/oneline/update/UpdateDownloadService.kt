/*
 * Downloads an APK in a foreground service and then hands it to the system package installer.
 * onStartCommand posts the foreground notification and launches one coroutine on the IO scope.
 * That coroutine runs download, broadcasts done, and then on the main thread either opens the
 * installer or shows a toast before it removes the notification and stops the service. Progress
 * goes both to a broadcast limited to this package and to the same notification. job blocks
 * overlapping downloads, and onDestroy cancels the scope.
 */
package com.melnonia.oneline.update

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.FileProvider
import com.melnonia.oneline.R
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 前台服务：把 APK 下载到应用缓存（updates/），逐个百分比广播进度给应用自己的
 * DownloadProgressReceiver，下载完成后经 FileProvider 打开系统安装界面，然后结束自己。
 * 下载失败会提示原因并结束；无论成败最后都广播一次 extra_done。
 */
class UpdateDownloadService : Service() {

    companion object {
        /** 进度广播的 action，发送方（本服务）与接收方（设置页的 DownloadProgressReceiver）共用。 */
        const val ACTION_PROGRESS = "com.melnonia.oneline.action.UPDATE_PROGRESS"
        private const val CHANNEL_ID = "update_download"
        /**
         * Used by startForeground and by the notify calls in download, so each progress update
         * replaces the foreground notification.
         */
        private const val NOTIFICATION_ID = 9002
    }

    /**
     * Dispatchers.IO suits the blocking stream reads in download.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var job: Job? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val url = intent?.getStringExtra("extra_apk_url")
        // Without a name extra, every download writes to this one fixed file name.
        val name = intent?.getStringExtra("extra_apk_name") ?: "Oneline-vupdate.apk"
        // A second start while a download runs is ignored, so two downloads never write one file.
        if (job?.isActive == true) return START_NOT_STICKY
        // Creating a channel that already exists is allowed, so this runs on every start.
        getSystemService(NotificationManager::class.java)?.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, "更新下载", NotificationManager.IMPORTANCE_LOW)
        )
        // Below API 29 the type argument is 0.
        val type = if (Build.VERSION.SDK_INT >= 29) ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC else 0
        // This runs before the URL check, so even a start without a URL enters the foreground
        // before it stops.
        ServiceCompat.startForeground(this, NOTIFICATION_ID, notification(0), type)
        if (url.isNullOrBlank()) {
            // No progress or done broadcast is sent on this path.
            stopSelf()
            return START_NOT_STICKY
        }
        job = scope.launch {
            // mkdirs is harmless when the folder already exists. A file with the same name from an
            // earlier download is overwritten.
            val file = File(File(cacheDir, "updates").apply { mkdirs() }, name)
            // A null error means success. Otherwise it holds the exception message, or the class
            // name when there is no message, for example "服务器返回 HTTP 404".
            val error = try {
                download(url, file)
                null
            } catch (e: IOException) {
                // The partial file is removed, so a failed download leaves no APK behind.
                file.delete()
                e.message ?: e::class.simpleName
            }
            // This is sent after both success and failure, and before the installer or the toast.
            sendBroadcast(progressIntent(100).putExtra("extra_done", true))
            withContext(Dispatchers.Main) {
                if (error == null) openInstaller(file)
                else Toast.makeText(this@UpdateDownloadService, "下载失败：$error", Toast.LENGTH_LONG).show()
                // STOP_FOREGROUND_REMOVE also removes the progress notification.
                ServiceCompat.stopForeground(this@UpdateDownloadService, ServiceCompat.STOP_FOREGROUND_REMOVE)
                stopSelf()
            }
        }
        // Not restarted after being killed: the user starts the download again from settings.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    /** Writes the response body to file, broadcasting each new whole percent. */
    private fun download(url: String, file: File) {
        // A non-HTTP URL yields another connection type, so the cast gives null. The IOException
        // is then caught in onStartCommand. HTTPS connections pass, because they are
        // HttpURLConnection subclasses.
        val connection = URL(url).openConnection() as? HttpURLConnection
            ?: throw IOException("不是 http 下载地址")
        // Timeouts raise SocketTimeoutException, which is an IOException and so is reported like
        // any other failure.
        connection.connectTimeout = 15_000
        connection.readTimeout = 15_000
        try {
            val code = connection.responseCode
            // Any status outside 2xx fails the download before the file is written.
            if (code !in 200..299) throw IOException("服务器返回 HTTP $code")
            // An unknown length (-1) keeps the percent at 0 until done.
            val total = connection.contentLengthLong
            // If there is no manager, only the notification update is skipped.
            val manager = getSystemService(NotificationManager::class.java)
            connection.inputStream.use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(64 * 1024)
                    var read = 0L
                    // Starting at -1 makes the first chunk always broadcast, even at 0%.
                    var last = -1
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        read += n
                        // The arithmetic is in Long. For example, 250,000 of 1,000,000 bytes gives
                        // 25. coerceIn caps the value at 100 when the body runs past the declared
                        // length.
                        val percent = if (total > 0) (read * 100 / total).toInt().coerceIn(0, 100) else 0
                        // Sending only on change limits a known-length download to at most 101
                        // updates.
                        if (percent != last) {
                            last = percent
                            sendBroadcast(progressIntent(percent))
                            manager?.notify(NOTIFICATION_ID, notification(percent))
                        }
                    }
                }
            }
        } finally {
            // Runs on both success and failure.
            connection.disconnect()
        }
    }

    /** Sent to this app only, where the receiver is registered not exported. */
    private fun progressIntent(percent: Int) =
        Intent(ACTION_PROGRESS).setPackage(packageName).putExtra("extra_progress", percent)

    private fun notification(percent: Int) =
        NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle("正在下载更新")
            .setContentText("$percent%")
            .setProgress(100, percent, false)
            .setOngoing(true)
            .setSilent(true)
            .build()

    /** The package installer reads the APK through the FileProvider's content URI. */
    private fun openInstaller(file: File) {
        try {
            // The authority must match this app's FileProvider, and the file must lie inside its
            // configured paths, or this throws and the toast below is shown.
            val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
            val install = Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(install)
        } catch (t: Throwable) {
            // Any failure here, such as no activity to handle the intent, becomes a toast. The
            // service still stops afterwards.
            Toast.makeText(this, "无法打开安装界面：${t.message ?: "未知错误"}", Toast.LENGTH_LONG).show()
        }
    }
}
