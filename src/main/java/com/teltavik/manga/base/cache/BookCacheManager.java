/*
 * Downloads encrypted, compressed chapter files with okdownload, turns each into a plain text
 * file, and announces the results on EventBus. Callers start a batch with handleTaskInBatch, or a
 * single chapter with handleNextTask, which runs downloadChapter. Each task carries tags that
 * handleTaskEnd reads back after dispatchTaskEnd moves it onto an RxJava io thread. decryptFile
 * applies CodecUtils.decryptBytes and then decompress, and writes the text into the books
 * directory under the name from nameToFileName. The singleton's public fields hold the batch
 * context and its progress counters, and the single and batch paths share them.
 */
package com.teltavik.manga.base.cache;

import com.blankj.utilcode.util.Utils;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.teltavik.manga.base.db.beans.ChapterDownLoadBean;
import com.teltavik.manga.page.novel.bean.ZipUrlBean;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import app.bookevent.BookManagerEvent;
import app.bookevent.CodecUtils;
import app.bookevent.ReaderEvent;
import com.liulishuo.okdownload.DownloadContext;
import com.liulishuo.okdownload.DownloadContextListener;
import com.liulishuo.okdownload.DownloadTask;
import app.device.util.FileDownloader;
import app.device.util.PrefsUtils;
import app.reader.core.base.util.StorageUtils;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import org.greenrobot.eventbus.EventBus;

/**
 * A single enum constant, so every caller shares the one instance and its mutable public fields.
 */
public enum BookCacheManager {
    instance;

    /**
     * Directory name, resolved through StorageUtils, that holds the decrypted chapter text files.
     */
    public static final String BOOK_PATH = "books_encrypt";

    /**
     * Directory name, resolved through StorageUtils, that holds the downloaded files while they
     * are still encrypted.
     */
    public static final String BOOK_SOURCE_PATH = "encrypt-files_encrypt";

    /**
     * Built by handleTaskInBatch and replaced on each batch. It is null until the first batch, and
     * stopDownload or handleTaskEnd stops it.
     */
    public DownloadContext downloadContext = null;
    /**
     * Counts finished "book_download" tasks whose destination file exists. handleTaskEnd saves it
     * under "download_progress" plus the book id.
     */
    public int initOffset = 0;
    /**
     * Expected number of "book_download" tasks. handleTaskEnd compares initOffset with it only
     * when it is positive.
     */
    public int allSize = 1;
    /**
     * Book id of the most recent handleTaskInBatch call.
     */
    public String mBookId = "0";

    public static final String TAG = "BookCacheManager";

    // Keys of the values attached to each download task
    public static final int TAG_KEY = 1;

    /**
     * Absolute path of the decrypted output file, stored as a String.
     */
    public static final int TAG_PATH = 2;

    /**
     * Chapter URL as received, before URL-decoding.
     */
    public static final int TAG_URL = 3;

    public static final int TAG_NAME = 4;

    /**
     * Book id as a String. convertTasksToBeans parses it as an int.
     */
    public static final int TAG_BOOK_ID = 5;

    /**
     * Download type. "book_download" selects the progress branch in handleTaskEnd.
     */
    public static final int TAG_TYPE = 6;

    public static final int TAG_CHAPTER = 7;

    /**
     * Long CRC of the encrypted file. Only batch tasks carry it.
     */
    public static final int TAG_CRC = 8;

    /**
     * The unzip code still in its encrypted form, unlike TAG_KEY, which holds the decrypted code.
     * Only batch tasks carry it.
     */
    public static final int TAG_UNZIP_CODE = 9;

    public static final int TAG_ENCRYPT_VERSION = 10;


    /**
     * Reads the whole file into memory, computes its CRC with CodecUtils and returns true only
     * when it equals the expected value.
     */
    public boolean checkFileIntegrity(long crc, File file) {
        long cur = CodecUtils.computeCrc(FileIOUtils.readFile2BytesByStream(file));
        return cur == crc;
    }

    /**
     * Runs once per finished task. It rebuilds the chapter context from the task's tags and
     * decrypts the downloaded file into the path held under TAG_PATH.
     */
    private void handleTaskEnd(DownloadTask task, EndCause cause) throws Exception {
        File file = task.getFile();
        File destFile = new File((String) task.getTag(TAG_PATH));
        String url = (String) task.getTag(TAG_URL);
        String name = (String) task.getTag(TAG_NAME);
        String bookId = (String) task.getTag(TAG_BOOK_ID);
        String type = (String) task.getTag(TAG_TYPE);
        // For "book_download" tasks the chapter tag is never read, so chapter stays 0.
        int chapter = ("book_download".equals(type)) ? 0 : ((Integer) task.getTag(TAG_CHAPTER)).intValue();
        decryptFile(file, destFile, (String) task.getTag(TAG_KEY));
        if ("book_download".equals(type)) {
            if (destFile.exists()) {
                // Example: with allSize 3, the third task that leaves an existing file raises
                // initOffset to 3, and the whole batch context is stopped.
                initOffset++;
                if (allSize > 0 && initOffset == allSize) {
                    downloadContext.stop();
                }
                PrefsUtils.putValue(Utils.getApp(),"download_progress"+bookId,initOffset,PrefsUtils.getPrefsEditor(Utils.getApp(),TAG));
                // Posted sticky, so a reader that subscribes later still receives the latest
                // progress.
                EventBus.getDefault().postSticky(new ReaderEvent(url, name, bookId, destFile.getAbsolutePath(), type, initOffset, allSize));
            }
        } else {
            // Other types get a non-sticky event that includes the chapter number.
            EventBus.getDefault().post(new BookManagerEvent(url, name, bookId, destFile.getAbsolutePath(), type, chapter));
        }
    }

    /**
     * Returns at once. Decryption and event posting happen on an RxJava io thread, off the
     * okdownload callback thread.
     */
    public final void dispatchTaskEnd(DownloadTask task, EndCause cause) {
        io.reactivex.Completable.fromAction(() ->
                {
                    handleTaskEnd(task, cause);
                }
        ).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();
    }


    /**
     * Resolves the unzip key, reuses an existing decrypted file when there is one, and otherwise
     * downloads the chapter and hands its end to dispatchTaskEnd.
     */
    private void downloadChapter(ZipUrlBean bean, String bookId, String type) throws Exception {
        String unzipCode;
        // Encrypt version 1 picks the first key. Any other value picks the second.
        if (bean.getEncryptVersion() == 1) {
            unzipCode = CodecUtils.decrypt(bean.getUnzipCode(), "YOUR_ENCRYPT_KEY_V1");
        } else {
            unzipCode = CodecUtils.decrypt(bean.getUnzipCode(), "YOUR_ENCRYPT_KEY_V2");
        }
        String savePath = getBooksDirectory();
        String savePathI = getBookSourcesDirectory();
        File bookSave = new File(savePath);
        File bookSaveI = new File(savePathI);
        // mkdir creates only the last directory level, so the parent path returned by StorageUtils
        // must already exist.
        if (!bookSave.exists()) {
            bookSave.mkdir();
        }
        if (!bookSaveI.exists()) {
            bookSaveI.mkdir();
        }
        String fileName = nameToFileName(bean.getName(), bookId, bean.getChapter());
        File bookDirectory = new File(savePath, fileName);
        // An already decrypted chapter is announced straight away and nothing is downloaded.
        if (bookDirectory.exists()) {
            EventBus.getDefault().postSticky(new BookManagerEvent(bean.getUrl(), bean.getName(), bookId, bookDirectory.getAbsolutePath(), type, bean.getChapter()));
        } else {
            File saveFile = new File(savePathI, fileName);
            // An encrypted copy is reused only when its CRC matches the bean's CRC.
            if (saveFile.exists() && checkFileIntegrity(bean.getCrc(), saveFile)) {
                decryptFile(saveFile, bookDirectory, unzipCode);
                EventBus.getDefault().postSticky(new BookManagerEvent(bean.getUrl(), bean.getName(), bookId, bookDirectory.getAbsolutePath(), type, (bean.getChapter())));
            }
            // The URL is URL-decoded before the request. The file is saved in the sources
            // directory under the same name as its decrypted copy.
            DownloadTask.Builder builder = new DownloadTask.Builder(EncodeUtils.urlDecode(bean.getUrl()), bookSaveI);

            builder.setFilename(fileName);
            builder.setPriority(999);
            // Progress callbacks arrive at most every 200 ms. An earlier completed download is not
            // accepted as done, so the file is fetched again.
            builder.setMinIntervalMillisCallbackProcess(200);
            builder.setPassIfAlreadyCompleted(false);
            DownloadTask task = builder.build();
            // The tags carry everything handleTaskEnd needs. TAG_KEY holds the unzip code after
            // decryption.
            task.addTag(TAG_KEY, unzipCode);
            task.addTag(TAG_PATH, bookDirectory.getAbsolutePath());
            task.addTag(TAG_URL, bean.getUrl());
            task.addTag(TAG_NAME, bean.getName());
            task.addTag(TAG_BOOK_ID, bookId);
            task.addTag(TAG_TYPE, type);
            task.addTag(TAG_CHAPTER, bean.getChapter());
            task.addTag(TAG_ENCRYPT_VERSION, bean.getEncryptVersion());
            // okdownload's execute runs the download synchronously on the calling thread, which
            // handleNextTask places on an io thread.
            task.execute(new com.liulishuo.okdownload.DownloadListener() {
                @Override
                public void taskStart(DownloadTask task) {

                }

                @Override
                public void fetchStart(DownloadTask task, int blockIndex, long contentLength) {

                }

                @Override
                public void fetchProgress(DownloadTask task, int blockIndex, long increaseBytes) {
                }

                @Override
                public void fetchEnd(DownloadTask task, int blockIndex, long currentOffset) {

                }

                @Override
                public void downloadFromBreakpoint(DownloadTask task, com.liulishuo.okdownload.core.breakpoint.BreakpointInfo info) {

                }

                @Override
                public void connectTrialStart(DownloadTask task, Map<String, List<String>> requestHeaders) {

                }

                @Override
                public void downloadFromBeginning(DownloadTask task, com.liulishuo.okdownload.core.breakpoint.BreakpointInfo info, ResumeFailedCause cause) {

                }

                @Override
                public void connectEnd(DownloadTask task, int responseCode, int blockCount, Map<String, List<String>> responseHeaders) {
                }

                @Override
                public void connectTrialEnd(DownloadTask task, int responseCode, Map<String, List<String>> responseHeaders) {

                }

                @Override
                public void connectStart(DownloadTask task, int responseCode, Map<String, List<String>> responseHeaders) {

                }


                // Only the end callback does anything, and it hands off whatever the end cause.
                @Override
                public void taskEnd(DownloadTask task, EndCause cause, Exception e) {
                    dispatchTaskEnd(task, cause);
                }
            });
        }
    }

    /**
     * Decrypts the downloaded file, passed as an Object and cast to File, into path, then posts a
     * sticky event that has no chapter number.
     */
    private void onFileDownloaded(String path, String key, String url, String bookName, String bookId, String type, Object o) throws Exception {
        File destFile = new File(path);
        decryptFile((File) o, destFile, key);
        EventBus.getDefault().postSticky(new BookManagerEvent(url, bookName, bookId, destFile.getAbsolutePath(), type));
    }


    /**
     * Downloads one file with FileDownloader on an io thread and delivers it on the main thread,
     * where onFileDownloaded decrypts it.
     */
    public void downSingleFile(String url, String bookName, String bookId, String type, String path, String key, File save_path, File save_path_i) {
        io.reactivex.Observable.create(
                emitter -> {
                    try {
                        File file = FileDownloader.downloadFile(Utils.getApp(), url, save_path, save_path_i);
                        // A null result emits nothing and never completes, so no decryption
                        // follows.
                        if (file == null) return;
                        emitter.onNext(file);
                    } catch (Exception e) {
                        emitter.onError(e);
                        e.printStackTrace();
                    }
                }
        ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        f ->
                        {
                            onFileDownloaded(path, key, url, bookName, bookId, type, f);
                        },
                        Throwable::printStackTrace,
                        () ->
                        {

                        }
                );
    }


    public String getBookSourcesDirectory() {
        return StorageUtils.getDirectory(Utils.getApp(), BOOK_SOURCE_PATH);
    }

    public String getBooksDirectory() {
        return StorageUtils.getDirectory(Utils.getApp(), BOOK_PATH);
    }

    /**
     * The lock covers only scheduling. The download runs later on an io thread, so several
     * chapters can download at the same time.
     */
    public synchronized void handleNextTask(String bookId, ZipUrlBean bean, String type) {
        io.reactivex.Completable.fromAction(
                () ->
                {
                    downloadChapter(bean, bookId, type);
                }
        )
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe();

    }

    /**
     * Sets up one okdownload batch for a book's chapters. Chapters already decrypted, or cached
     * with a matching CRC, are announced at once, and the rest become parallel tasks.
     */
    public void handleTaskInBatch(List<ZipUrlBean> list, String bookId, String type) {
        mBookId = bookId;
        String savePath = getBooksDirectory();
        String savePathI = getBookSourcesDirectory();
        File bookSave = new File(savePath);
        File bookSaveI = new File(savePathI);
        if (!bookSave.exists()) {
            bookSave.mkdir();
        }
        if (!bookSaveI.exists()) {
            bookSaveI.mkdir();
        }
        DownloadContext.QueueSet builder = new DownloadContext.QueueSet();
        builder.setParentPathFile(bookSaveI);
        // The batch-wide progress interval is 3000 ms. Each task below sets its own interval of 60
        // ms.
        builder.setMinIntervalMillisCallbackProcess(3000);
        builder.setPassIfAlreadyCompleted(false);
        DownloadContext.Builder downloadBatch = builder.commit();
        // Walks the list from last to first, so tasks are bound in reverse order of the list.
        for (int i = list.size() - 1; i >= 0; i--) {
            LogUtils.a("BookCacheManagerchapter", "chapter" + list.get(i).getChapter());
            ZipUrlBean bean = list.get(i);
            String fileName = nameToFileName(bean.getName(), bookId, bean.getChapter());
            File bookDirectory = new File(savePath, fileName);
            if (bookDirectory.exists()) {
                // Unlike the cached-CRC branch, this event carries no chapter number.
                EventBus.getDefault().postSticky(new BookManagerEvent(bean.getUrl(), bean.getName(), bookId, bookDirectory.getAbsolutePath(), type));
            } else {
                File saveFile = new File(savePathI, fileName);
                String unzipCode;
                if (bean.getEncryptVersion() == 1) {
                    unzipCode = CodecUtils.decrypt(bean.getUnzipCode(), "YOUR_ENCRYPT_KEY_V1");
                } else {
                    unzipCode = CodecUtils.decrypt(bean.getUnzipCode(), "YOUR_ENCRYPT_KEY_V2");
                }
                long crc = bean.getCrc();
                if (saveFile.exists() && checkFileIntegrity(crc, saveFile)) {
                    decryptFile(saveFile, bookDirectory, unzipCode);
                    EventBus.getDefault().postSticky(new BookManagerEvent(bean.getUrl(), bean.getName(), bookId, bookDirectory.getAbsolutePath(), type, (bean.getChapter())));
                } else {
                    DownloadTask.Builder builder1 = new DownloadTask.Builder(EncodeUtils.urlDecode(
                            bean.getUrl()), bookSaveI);
                    builder1.setFilename(fileName);
                    builder1.setMinIntervalMillisCallbackProcess(60);
                    builder1.setPassIfAlreadyCompleted(false);
                    DownloadTask task = builder1.build();
                    task.addTag(TAG_KEY, unzipCode);
                    task.addTag(TAG_PATH, bookDirectory.getAbsolutePath());
                    task.addTag(TAG_URL, bean.getUrl());
                    task.addTag(TAG_NAME, bean.getName());
                    task.addTag(TAG_BOOK_ID, bookId);
                    task.addTag(TAG_TYPE, type);
                    // Besides the single-chapter tags, batch tasks also keep the CRC and the
                    // still-encrypted unzip code, so convertTasksToBeans can rebuild the full
                    // chapter record of a failed task.
                    task.addTag(TAG_CRC, bean.getCrc());
                    task.addTag(TAG_CHAPTER, bean.getChapter());
                    task.addTag(TAG_UNZIP_CODE, bean.getUnzipCode());
                    task.addTag(TAG_ENCRYPT_VERSION, bean.getEncryptVersion());
                    downloadBatch.bindSetTask(task);
                    task.cancel();
                }
            }
        }
        // Collects every task that ended with any cause other than COMPLETED. The listener
        // callbacks below fill it.
        List<DownloadTask> failedTasks = new ArrayList<>();
        downloadBatch.setListener(new DownloadContextListener() {
            @Override
            public void queueEnd(DownloadContext task) {
                // After the whole queue ends, a sticky marker string is posted and then the failed
                // tasks are processed.
                EventBus.getDefault().postSticky("BOOK_BATCH_DOWNLOADED");
                convertTasksToBeans(failedTasks);
            }

            @Override
            public void taskEnd(DownloadContext task, DownloadTask tasks, EndCause cause, Exception realCause, int remainCount) {
                if (cause != EndCause.COMPLETED) {
                    failedTasks.add(tasks);
                } else {
                    try {
                        // Pauses 10 ms before handing the completed task to dispatchTaskEnd.
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    dispatchTaskEnd(tasks, cause);
                }
            }
        });
        downloadContext = downloadBatch.build();
        // Starts only when at least one task was bound. If every chapter was already available, no
        // BOOK_BATCH_DOWNLOADING event is posted.
        if (!ObjectUtils.isEmpty(downloadContext.getTasks())) {
            EventBus.getDefault().postSticky("BOOK_BATCH_DOWNLOADING");
            downloadContext.startOnParallel(null);
        }
    }

    /**
     * Maps each failed task's tags back to a ChapterDownLoadBean. A null or empty list returns at
     * once. A book id that is not numeric makes Integer.parseInt throw.
     */
    public final void convertTasksToBeans(List<DownloadTask> task) {
        if (ObjectUtils.isEmpty(task)) {
            return;
        }
        List<ChapterDownLoadBean> list = new ArrayList<>();
        for (int i = 0; i < task.size(); i++) {
            DownloadTask t = task.get(i);
            ChapterDownLoadBean bean = new ChapterDownLoadBean();
            bean.bookId = Integer.parseInt((String) t.getTag(TAG_BOOK_ID));
            // These casts rely on the Long and Integer values that handleTaskInBatch stored.
            bean.crc = (Long) t.getTag(TAG_CRC);
            bean.chapter = (Integer) t.getTag(TAG_CHAPTER);
            bean.name = (String) t.getTag(TAG_NAME);
            bean.unzipCode = (String) t.getTag(TAG_UNZIP_CODE);
            bean.url = (String) t.getTag(TAG_URL);
            bean.encryptVersion = (Integer) t.getTag(TAG_ENCRYPT_VERSION);
            list.add(bean);

        }
    }

    /**
     * Reads the whole file into an array sized by its length, decrypts it with the key, inflates
     * it and writes it as text to dst. An IOException is printed and not rethrown.
     */
    public final void decryptFile(File in, File dst, String key) {
        int size = (int) in.length();
        byte[] data = new byte[size];
        BufferedInputStream bis = null;
        BufferedWriter bw = null;

        try {
            bis = new BufferedInputStream(new FileInputStream(in));
            bis.read(data, 0, size);
            byte[] de = decompress(CodecUtils.decryptBytes(key, data));
            bw = new BufferedWriter(new FileWriter(dst));
            String txt = new String(de, "UTF-8");
            bw.write(new String(de, "UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The writer is flushed before it is closed so that buffered text reaches the file.
            if (bw != null) {
                try {
                    bw.flush();
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Inflates zlib data in 1024-byte chunks until the stream reports it has finished.
     */
    public static byte[] decompress(byte[] data) {
        byte[] output;

        Inflater decompresser = new Inflater();
        decompresser.reset();
        decompresser.setInput(data);

        // The output buffer starts at the input's length and grows as needed.
        ByteArrayOutputStream o = new ByteArrayOutputStream(data.length);
        try {
            byte[] buf = new byte[1024];
            while (!decompresser.finished()) {
                int i = decompresser.inflate(buf);
                // No output while the inflater still needs input or a dictionary means the data
                // ends early. Throwing here sends control to the catch block below.
                if (i == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
                    throw new DataFormatException("truncated data");
                }
                o.write(buf, 0, i);
            }
            output = o.toByteArray();
        } catch (Exception e) {
            // on failure the input is returned unchanged
            output = data;
            e.printStackTrace();
        } finally {
            try {
                o.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Frees the inflater's native resources on both the success and the failure path.
        decompresser.end();
        return output;
    }

    /**
     * Builds the name shared by the encrypted and decrypted copies. Example: name "Ch1", book id
     * "42" and chapter 3 give "42-3-" followed by the MD5 of "Ch1".
     */
    public String nameToFileName(String name, String bookId, int chapter) {
        StringBuilder builder = new StringBuilder(bookId);
        builder.append("-");
        builder.append(chapter);
        builder.append("-");
        builder.append(CodecUtils.md5(name));
        return builder.toString();
    }

    /**
     * Does nothing when no batch exists yet or the current one has not started.
     */
    public void stopDownload() {
        if (downloadContext != null && downloadContext.isStarted()) {
            downloadContext.stop();
        }
    }

}
