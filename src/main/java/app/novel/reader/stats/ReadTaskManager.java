/*
 * Tracks today's reading time against a list of timed reading tasks and reports progress to a
 * registered callback. loadTaskList fetches the tasks, and handleTaskList splits out the
 * unfinished ones; if any remain, it fetches today's statistic, after which handleReadStatistic
 * announces the first task. Once started, the timer adds one second per tick to readDuration.
 * saveReadHistory and completeTask fold that count into the statistic under the instance lock
 * before uploading progress. Completing a task uploads history and, on a successful reply, reports
 * the task done; any failure clears the task's done flag so it can be found again.
 */
package app.novel.reader.stats;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.beans.CommonBeanWrapper;
import com.teltavik.manga.base.db.beans.ReadHistoryBean;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.novel.bean.CataloguesBean;
import com.teltavik.manga.page.novel.bean.ReadStatisticBean;
import com.teltavik.manga.page.novel.bean.ReadTaskBean;

import app.data.manager.CatalogueManager;
import app.data.manager.ReadHistoryManager;
import analytics.EventTracker2;
import app.network.api.ApiManager;
import app.network.api.SchedulerProvider;
import app.network.api.AndroidScheduler;
import app.device.util.SpUtils;
import e.t.a.e.j.page.TxtPage;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ReadTaskManager {
    public static final ReadTaskManager INSTANCE = new ReadTaskManager();

    public static ReadTaskManager getInstance() {
        return INSTANCE;
    }

    /**
     * Holds the not-done tasks of task type 2, filled by handleTaskList; findCompletableTask scans
     * only these.
     */
    public final List<ReadTaskBean> unfinishedTasks;
    /**
     * Holds every task from the last list reply, in reply order; the timer walks this list by need
     * time, so the order decides which task is current.
     */
    public final List<ReadTaskBean> allTasks;
    public Disposable timerDisposable;
    /**
     * Seconds counted by the timer since the last fold into statistic. Ticks write it on the main
     * thread, and it can be reset on an io thread through checkReadTaskInBackground, hence the
     * synchronized blocks.
     */
    public int readDuration;
    /**
     * Today's reading time from the server plus folded sessions. It is null until
     * handleReadStatistic runs, and while it is null the timer stops itself.
     */
    public ReadStatisticBean statistic;
    public TxtPage book;
    public int bookId;
    /**
     * Index into allTasks of the task in progress; it is -1 until the first tick and is kept
     * between ticks.
     */
    public int taskPosition;
    /**
     * Set when the list has no unfinished task; the next tick then stops the timer and reports all
     * done.
     */
    public boolean noPendingTasks;
    public Callback callback;

    public ReadTaskManager() {
        bookId = 0;
        unfinishedTasks = new ArrayList<>(1);
        allTasks = new ArrayList<>(1);
        readDuration = 0;
        taskPosition = -1;
        noPendingTasks = false;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setBook(TxtPage book) {
        this.book = book;
        this.bookId = book.getBookId();
    }

    /**
     * Disposes any running interval first so only one ticks. The interval emits every 1000 ms, and
     * onTimerTick runs on the Android main thread.
     */
    public void startTimer2() {
        stopTimer();
        timerDisposable = Observable.interval(1000, TimeUnit.MILLISECONDS).
                observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onTimerTick);
    }

    // Runs once per second: counts the reading time and reports progress towards the current task
    private void onTimerTick(Long aLong) throws Exception {
        if (noPendingTasks) {
            stopTimer();
            if (callback != null) {
                callback.onAllTasksDone();
            }
            return;
        }
        if (statistic == null || allTasks.isEmpty()) {
            stopTimer();
            return;
        }
        int todayReadTime;
        // The increment shares the lock with the folds, so a second is neither lost nor counted
        // twice when a fold runs at the same moment.
        synchronized (this) {
            readDuration++;
            todayReadTime = statistic.getTodayReadTime() + readDuration;
        }
        // Picks the first task whose need time still covers the total. Example: need times 300,
        // 600 and 1800, stored today time 250 and duration now 60 give 310. Position 1 is chosen,
        // since 310 exceeds 300 but not 600.
        for (int i = 0; i < allTasks.size(); i++) {
            if (todayReadTime <= allTasks.get(i).getNeedTime()) {
                taskPosition = i;
                break;
            }
        }
        // If no need time covers the total, the previous position stays; the last task is used
        // only when none was set yet.
        if (taskPosition == -1) {
            taskPosition = allTasks.size() - 1;
        }
        // Passing the last task's need time means every task is reached. onAllTasksDone then fires
        // on each such tick while the timer keeps running.
        if (todayReadTime > allTasks.get(taskPosition).getNeedTime() && taskPosition + 1 >= allTasks.size()) {
            if (callback != null) {
                callback.onAllTasksDone();
            }
            return;
        }
        // Sums the need times of the tasks before the current one; in the example above, position
        // 1 gives 300.
        int readTaskDoneTime = 0;
        if (taskPosition > 0) {
            for (int i = 0; i < taskPosition; i++) {
                readTaskDoneTime += allTasks.get(i).getNeedTime();
            }
        }
        String message = "startTimer() " +
                "今日总阅读时长=" + todayReadTime + " 今日已阅读时长=" + statistic.getTodayReadTime() + " 当前阅读时长=" + readDuration + " 当前任务所需要的时间=" + allTasks.get(taskPosition).getNeedTime() + " readTaskPosition=" + taskPosition + " readTaskDoneTime= " + readTaskDoneTime;
        if (callback != null) {
            callback.onReadProgress(todayReadTime, allTasks.get(taskPosition), readTaskDoneTime);
        }
    }

    public void stopTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    /**
     * Saves to the local history store without waiting for a result; errors are only printed.
     */
    public final void saveLocalHistory(int chapter, double percent, int readtime) {
        ReadHistoryBean bean = new ReadHistoryBean();
        bean.setBookId(bookId);
        bean.setPercent(percent);
        bean.setProgress(chapter);
        bean.setTime(readtime);
        ReadHistoryManager.getInstance().saveReadHistory(bean)
                .subscribe(b -> {
                }, Throwable::printStackTrace);
    }

    /**
     * bean may be null. When it is given, a successful reply leads to reportTaskDone, and a failed
     * request clears its done flag.
     */
    public final void saveRemoteHistory(int chapter, double percent, int readTime, ReadTaskBean bean) {
        JsonObject json = new JsonObject();
        json.addProperty("bookId", bookId);
        json.addProperty("chapter", chapter);
        json.addProperty("percent", percent);
        json.addProperty("readTime", readTime);
        ApiManager.getInstance().getService().uploadReadHistory(json).compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(httpResponse -> {
                    handleTaskReportResponse(bean, httpResponse);
                }, throwable -> {
                    throwable.printStackTrace();
                    if (bean != null) {
                        bean.setDone(false);
                    }
                });
    }

    /**
     * Runs checkReadTask on the RxJava io scheduler, so completeTask and its uploads start off the
     * main thread.
     */
    public void checkReadTaskInBackground() {
        io.reactivex.Completable.fromAction(() -> checkReadTask()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();
    }

    public void clearCallback() {
        callback = null;
    }

    private void checkReadTask() throws Exception {
        int duration = readDuration;
        // A zero duration means there is nothing to count, and a missing book means there is no
        // chapter to save, so no task is checked.
        if (duration <= 0 || book == null) {
            return;
        }
        ReadTaskBean taskBean = findCompletableTask(duration);
        if (taskBean != null) {
            // The task is marked done before the upload so a later check skips it; the response
            // handlers revert the flag on failure.
            taskBean.setDone(true);

            completeTask(taskBean);
        }
    }

    /**
     * Returns the first not-done unfinished task whose need time is met by the stored today time
     * plus duration, or null. Example: 250 stored plus 60 reaches a 300-second task. Need time is
     * logged in whole minutes, so 300 gives 5.
     */
    public final ReadTaskBean findCompletableTask(int duration) {
        if (statistic == null) {
            return null;
        }
        for (ReadTaskBean bean : unfinishedTasks) {
            if (!bean.isDone() && (statistic.getTodayReadTime() + duration) >= bean.getNeedTime()) {
                EventTracker2.logFlagEvent("EarnBonus_Click", "Read " + (bean.getNeedTime() / 60) + " mins_task");
                return bean;
            }
        }
        return null;
    }


    public final void fetchReadStatistic() {
        ApiManager.getInstance().getService().getReadStatistic()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(AndroidScheduler.transformer())
                .subscribe(this::handleReadStatistic, Throwable::printStackTrace);
    }

    /**
     * Resets the session and drops the statistic, so ticks stop until the new statistic arrives.
     * allTasks is kept until the new list replaces it.
     */
    public void loadTaskList() {
        unfinishedTasks.clear();
        statistic = null;
        readDuration = 0;
        ApiManager.getInstance().getService().listReadTasks()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(AndroidScheduler.transformer())
                .subscribe(this::handleTaskList, Throwable::printStackTrace);
    }

    /**
     * Stops the timer, then moves the session seconds into today's total and resets them; for
     * example, 250 stored and 70 counted become 320, with 70 uploaded. The null task means the
     * reply triggers no task report.
     */
    public void saveReadHistory(int chapter, double percent) {
        stopTimer();
        int readDuration;
        synchronized (this) {
            readDuration = this.readDuration;
            if (statistic != null) {
                statistic.setTodayReadTime(statistic.getTodayReadTime() + readDuration);
            }
            this.readDuration = 0;
        }
        saveRemoteHistory(chapter, percent, readDuration, null);
        saveLocalHistory(chapter, percent, readDuration);
        saveCatalogueChapter(chapter);
    }

    public void saveReadProgress(int chapter, double percent, int readTime, ReadTaskBean readTaskBean) {
        saveRemoteHistory(chapter, percent, readTime, readTaskBean);
        saveLocalHistory(chapter, percent, readTime);
        saveCatalogueChapter(chapter);
    }

    /**
     * Folds the session into today's total like saveReadHistory but keeps the timer running. It
     * then saves progress for the book's current chapter with the task attached, so book must be
     * set.
     */
    public void completeTask(ReadTaskBean readTaskBean) {
        int readDuration;
        synchronized (this) {
            readDuration = this.readDuration;
            if (statistic != null) {
                statistic.setTodayReadTime(statistic.getTodayReadTime() + readDuration);
            }
            this.readDuration = 0;
        }
        String eventValue = Utils.getApp().getString(R.string.read_time_min, readTaskBean.getNeedTime() / 60);
        EventTracker2.logFlagEvent("EarnBonus_Click", eventValue);
        saveReadProgress(book.getChapterIndex(), book.getReadProgress(), readDuration, readTaskBean);
    }

    public final void reportTaskDone(ReadTaskBean task) {
        // The guest flag ends up equal to the stored visitor login flag, which is false when
        // unset.
        boolean isLogin = !SpUtils.getBoolean("is_visitor_login", false);
        boolean isGuest = !isLogin;
        JsonObject json = new JsonObject();
        json.addProperty("isGuest", isGuest);
        json.addProperty("taskType", task.getReadType());
        ApiManager.getInstance().getService().readTaskDone(json)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(httpResponse -> {
                    // Codes 0 and 200 count as success; any other code or a request error clears
                    // the done flag so the task can be found again.
                    if (httpResponse.getCode() != 0 && httpResponse.getCode() != 200) {
                        task.setDone(false);
                    }
                }, throwable -> {
                    task.setDone(false);
                    throwable.printStackTrace();
                });
    }
//获取所有的任务，以及获取今天的阅读时长
    private void handleTaskList(CommonBeanWrapper wrapper) throws Exception {
        ReadTaskBean task;
        if (wrapper == null || wrapper.items == null) {
            return;
        }
        // Both lists are rebuilt from this reply: only not-done tasks of type 2 become unfinished,
        // while allTasks holds every item.
        unfinishedTasks.clear();
        allTasks.clear();
        for (Object item : wrapper.items) {
            task = (ReadTaskBean) item;
            allTasks.add(task);
            if (!task.isDone() && task.getTaskType() == 2) {
                unfinishedTasks.add(task);
            }
        }
        if (unfinishedTasks.size() > 0) {
            noPendingTasks = false;
            fetchReadStatistic();
        } else {
            noPendingTasks = true;
            if (callback != null) {
                callback.onAllTasksDone();
            }
        }
    }

    /**
     * Reads index 0 of unfinishedTasks, so it relies on handleTaskList having just filled that
     * list with at least one task.
     */
    private void handleReadStatistic(ReadStatisticBean bean) throws Exception {
        statistic = bean;
        ReadTaskBean task = unfinishedTasks.get(0);
        if (callback != null) {
            callback.onTaskReady(0, task);
        }
    }

//更新当前任务的完成状况
    private void handleTaskReportResponse(ReadTaskBean task, HttpResponse httpResponse) throws Exception {
        // A successful history upload is followed by the task-done report, and a failed one
        // reverts the task's done flag. A null task means a plain history save with nothing to
        // report.
        if (httpResponse.getCode() == 0 || httpResponse.getCode() == 200) {
            if (task != null) {
                reportTaskDone(task);
            }
        } else if (task != null) {
            task.setDone(false);
        }
    }

    /**
     * Records the chapter as checked for this book in the catalogue store; errors are only
     * printed.
     */
    public final void saveCatalogueChapter(int chapter) {
        CataloguesBean bean = new CataloguesBean();
        bean.setBookId(bookId);
        bean.setChapter(chapter);
        bean.setChecked(true);
        CatalogueManager.getInstance().insertCatalogue(bean)
                .subscribe(b -> {
                }, Throwable::printStackTrace);
    }

    /**
     * onReadProgress gets today's total seconds, the current task and the summed need time of the
     * earlier tasks.
     */
    public interface Callback {
        void onTaskReady(long readTaskPosition, ReadTaskBean readTaskBean);

        void onReadProgress(long todayReadTime, ReadTaskBean currentReadTask, int readTaskDoneTime);

        void onAllTasksDone();
    }
}
