package com.teltavik.manga.base.cache;

import com.blankj.utilcode.util.Utils;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.teltavik.manga.base.db.beans.ChapterDownLoadBean;
import com.teltavik.manga.page.novel.bean.ZipUrlBean;

import e.d.a.a.n_2;
import e.d.a.a.o_2;
import e.d.a.a.p_2;
import e.d.a.a.s;
import e.d.a.a.t;
import app.bookevent.BookManagerEvent;
import app.bookevent.CodecUtils;
import app.bookevent.ReaderEvent;
import e.q.a.a;
import e.q.a.b_2;
import e.q.a.e_2;
import app.reader.core.base.util.DownloadUtils;
import app.reader.core.base.util.PrefsUtils;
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
import java.util.zip.Inflater;

import n.a.a.c_2;

public enum BookCacheManager {
    instance;

    public static final String BOOK_PATH = "books_encrypt";

    public static final String BOOK_SOURCE_PATH = "encrypt-files_encrypt";

    public a downloadContext = null;
    public int initOffset = 0;
    public int allSize = 1;
    public String mBookId = "0";

    public static final String TAG = "BookCacheManager";

    // Keys of the values attached to each download task
    public static final int TAG_KEY = 1;

    public static final int TAG_PATH = 2;

    public static final int TAG_URL = 3;

    public static final int TAG_NAME = 4;

    public static final int TAG_BOOK_ID = 5;

    public static final int TAG_TYPE = 6;

    public static final int TAG_CHAPTER = 7;

    public static final int TAG_CRC = 8;

    public static final int TAG_UNZIP_CODE = 9;

    public static final int TAG_ENCRYPT_VERSION = 10;


    public boolean checkFileIntegrity(long crc, File file) {
        long cur = CodecUtils.computeCrc(o_2.c(file));
        return cur == crc;
    }

    private void handleTaskEnd(e_2 task, EndCause cause) throws Exception {
        File file = task.p();
        File destFile = new File((String) task.D(TAG_PATH));
        String url = (String) task.D(TAG_URL);
        String name = (String) task.D(TAG_NAME);
        String bookId = (String) task.D(TAG_BOOK_ID);
        String type = (String) task.D(TAG_TYPE);
        int chapter = ("book_download".equals(type)) ? 0 : ((Integer) task.D(TAG_CHAPTER)).intValue();
        decryptFile(file, destFile, (String) task.D(TAG_KEY));
        if ("book_download".equals(type)) {
            if (destFile.exists()) {
                initOffset++;
                if (allSize > 0 && initOffset == allSize) {
                    downloadContext.h();
                }
                String p = "sss batch taskEnd" + initOffset + "status:" + cause;
                PrefsUtils.put(Utils.e(),"download_progress"+bookId,initOffset);
                c_2.c().o(new ReaderEvent(url, name, bookId, destFile.getAbsolutePath(), type, initOffset, allSize));
            }
        } else {
            c_2.c().l(new BookManagerEvent(url, name, bookId, destFile.getAbsolutePath(), type, chapter));
        }
    }

    public final void dispatchTaskEnd(e_2 task, EndCause cause) {
        g.a.a.e(() ->
                {
                    handleTaskEnd(task, cause);
                }
        ).h(g.a.a0.a.b()).f();
    }


    private void downloadChapter(ZipUrlBean bean, String bookId, String type) throws Exception {
        String unzipCode;
        if (bean.getEncryptVersion() == 1) {
            unzipCode = CodecUtils.decrypt(bean.getUnzipCode(), "YOUR_ENCRYPT_KEY_V1");
        } else {
            unzipCode = CodecUtils.decrypt(bean.getUnzipCode(), "YOUR_ENCRYPT_KEY_V2");
        }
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
        String fileName = nameToFileName(bean.getName(), bookId, bean.getChapter());
        File bookDirectory = new File(savePath, fileName);
        if (bookDirectory.exists()) {
            c_2.c().o(new BookManagerEvent(bean.getUrl(), bean.getName(), bookId, bookDirectory.getAbsolutePath(), type, bean.getChapter()));
        } else {
            File saveFile = new File(savePathI, fileName);
            if (saveFile.exists() && checkFileIntegrity(bean.getCrc(), saveFile)) {
                decryptFile(saveFile, bookDirectory, unzipCode);
                c_2.c().o(new BookManagerEvent(bean.getUrl(), bean.getName(), bookId, bookDirectory.getAbsolutePath(), type, (bean.getChapter())));
            }
            e_2.a builder = new e_2.a(n_2.a(bean.getUrl()), bookSaveI);

            builder.b(fileName);
            builder.e(999);
            builder.c(200);
            builder.d(false);
            e_2 task = builder.a();
            task.k(TAG_KEY, unzipCode);
            task.k(TAG_PATH, bookDirectory.getAbsolutePath());
            task.k(TAG_URL, bean.getUrl());
            task.k(TAG_NAME, bean.getName());
            task.k(TAG_BOOK_ID, bookId);
            task.k(TAG_TYPE, type);
            task.k(TAG_CHAPTER, bean.getChapter());
            task.k(TAG_ENCRYPT_VERSION, bean.getEncryptVersion());
            task.o(new e.q.a.c_2() {
                @Override
                public void a(e_2 task) {

                }

                @Override
                public void c(e_2 task, int blockIndex, long contentLength) {

                }

                @Override
                public void d(e_2 task, int blockIndex, long increaseBytes) {
                }

                @Override
                public void e(e_2 task, int blockIndex, long currentOffset) {

                }

                @Override
                public void f(e_2 task, e.q.a.i.d.c_2 info) {

                }

                @Override
                public void g(e_2 task, Map<String, List<String>> requestHeaders) {

                }

                @Override
                public void h(e_2 task, e.q.a.i.d.c_2 info, ResumeFailedCause cause) {

                }

                @Override
                public void i(e_2 task, int responseCode, int blockCount, Map<String, List<String>> responseHeaders) {
                }

                @Override
                public void j(e_2 task, int responseCode, Map<String, List<String>> responseHeaders) {

                }

                @Override
                public void k(e_2 task, int responseCode, Map<String, List<String>> responseHeaders) {

                }


                @Override
                public void b(e_2 task, EndCause cause, Exception e) {
                    String p = "sss taskEnd: " + task;
                    dispatchTaskEnd(task, cause);
                }
            });
        }
    }

    private void onFileDownloaded(String path, String key, String url, String bookName, String bookId, String type, Object o) throws Exception {
        File destFile = new File(path);
        decryptFile((File) o, destFile, key);
        c_2.c().o(new BookManagerEvent(url, bookName, bookId, destFile.getAbsolutePath(), type));
    }


    public void downSingleFile(String url, String bookName, String bookId, String type, String path, String key, File save_path, File save_path_i) {
        g.a.j_2.f(
                emitter -> {
                    try {
                        File file = DownloadUtils.download(Utils.e(), url, save_path, save_path_i);
                        if (file == null) return;
                        emitter.onNext(file);
                    } catch (Exception e) {
                        emitter.onError(e);
                        e.printStackTrace();
                    }
                }
        ).C(g.a.a0.a.b())
                .q(g.a.t.c.a.a())
                .z(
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
        String p = "sss getBookSourcesDirectory: " + StorageUtils.getDirectory(Utils.e(), BOOK_SOURCE_PATH);
        return StorageUtils.getDirectory(Utils.e(), BOOK_SOURCE_PATH);
    }

    public String getBooksDirectory() {
        return StorageUtils.getDirectory(Utils.e(), BOOK_PATH);
    }

    public synchronized void handleNextTask(String bookId, ZipUrlBean bean, String type) {
        String p = "handleNextTask: " + p_2.e(bean);
        g.a.a.e(
                () ->
                {
                    downloadChapter(bean, bookId, type);
                }
        )
                .h(g.a.a0.a.b())
                .f();

    }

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
        a.e_2 builder = new a.e_2();
        builder.c(bookSaveI);
        builder.b(3000);
        builder.d(false);
        a.c_2 downloadBatch = builder.a();
        for (int i = list.size() - 1; i >= 0; i--) {
            s.a("BookCacheManagerchapter", "chapter" + list.get(i).getChapter());
            ZipUrlBean bean = list.get(i);
            String fileName = nameToFileName(bean.getName(), bookId, bean.getChapter());
            File bookDirectory = new File(savePath, fileName);
            if (bookDirectory.exists()) {
                c_2.c().o(new BookManagerEvent(bean.getUrl(), bean.getName(), bookId, bookDirectory.getAbsolutePath(), type));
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
                    c_2.c().o(new BookManagerEvent(bean.getUrl(), bean.getName(), bookId, bookDirectory.getAbsolutePath(), type, (bean.getChapter())));
                } else {
                    e_2.a builder1 = new e_2.a(n_2.a(
                            bean.getUrl()), bookSaveI);
                    builder1.b(fileName);
                    builder1.c(60);
                    builder1.d(false);
                    e_2 task = builder1.a();
                    task.k(TAG_KEY, unzipCode);
                    task.k(TAG_PATH, bookDirectory.getAbsolutePath());
                    task.k(TAG_URL, bean.getUrl());
                    task.k(TAG_NAME, bean.getName());
                    task.k(TAG_BOOK_ID, bookId);
                    task.k(TAG_TYPE, type);
                    task.k(TAG_CRC, bean.getCrc());
                    task.k(TAG_CHAPTER, bean.getChapter());
                    task.k(TAG_UNZIP_CODE, bean.getUnzipCode());
                    task.k(TAG_ENCRYPT_VERSION, bean.getEncryptVersion());
                    downloadBatch.a(task);
                    task.l();
                }
            }
        }
        List<e_2> failedTasks = new ArrayList<>();
        downloadBatch.c(new b_2() {
            @Override
            public void b(a task) {
                c_2.c().o("BOOK_BATCH_DOWNLOADED");
                convertTasksToBeans(failedTasks);
            }

            @Override
            public void a(a task, e_2 tasks, EndCause cause, Exception realCause, int remainCount) {
                if (cause != EndCause.COMPLETED) {
                    failedTasks.add(tasks);
                } else {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    dispatchTaskEnd(tasks, cause);
                }
            }
        });
        downloadContext = downloadBatch.b();
        if (!t.a(downloadContext.d())) {
            c_2.c().o("BOOK_BATCH_DOWNLOADING");
            downloadContext.g(null);
        }
    }

    public final void convertTasksToBeans(List<e_2> task) {
        if (t.b(task)) {
            return;
        }
        List<ChapterDownLoadBean> list = new ArrayList<>();
        for (int i = 0; i < task.size(); i++) {
            e_2 t = task.get(i);
            ChapterDownLoadBean bean = new ChapterDownLoadBean();
            bean.bookId = Integer.parseInt((String) t.D(TAG_BOOK_ID));
            bean.crc = (Long) t.D(TAG_CRC);
            bean.chapter = (Integer) t.D(TAG_CHAPTER);
            bean.name = (String) t.D(TAG_NAME);
            bean.unzipCode = (String) t.D(TAG_UNZIP_CODE);
            bean.url = (String) t.D(TAG_URL);
            bean.encryptVersion = (Integer) t.D(TAG_ENCRYPT_VERSION);
            list.add(bean);

        }
    }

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

    public static byte[] decompress(byte[] data) {
        byte[] output;

        Inflater decompresser = new Inflater();
        decompresser.reset();
        decompresser.setInput(data);

        ByteArrayOutputStream o = new ByteArrayOutputStream(data.length);
        try {
            byte[] buf = new byte[1024];
            while (!decompresser.finished()) {
                int i = decompresser.inflate(buf);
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

        decompresser.end();
        return output;
    }

    public String nameToFileName(String name, String bookId, int chapter) {
        StringBuilder builder = new StringBuilder(bookId);
        builder.append("-");
        builder.append(chapter);
        builder.append("-");
        builder.append(CodecUtils.digest(name));
        return builder.toString();
    }

    public void stopDownload() {
        if (downloadContext != null && downloadContext.e()) {
            downloadContext.h();
        }
    }

}
