/*
 * Author dashboard screen: it shows the author's profile header, a paged list of the author's
 * books, red dots for unread messages and the PC entry, and dialogs for email verification and
 * income rules. onAfterCreate starts the presenter loads, then builds the list adapter, the header
 * inside it, the end footer and the refresh listeners. The presenter answers through
 * setAuthorProfile, setAuthorList, setIncomeRule and refreshNoReadMessageCount. Paging state lives
 * in pageSize and pageOffset, which onRefresh, onLoadMore, onNovelModify and setAuthorList all
 * share. Back navigation also closes the sign-up screens when the become_author extra was set.
 */
package com.teltavik.manga.page.author.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.widgets.DialogAuthorTipView;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.author.model.bean.AuthorBook;
import com.teltavik.manga.page.author.model.bean.AuthorProfile;
import com.teltavik.manga.page.author.presenter.AuthorWritingPresenter;
import com.teltavik.manga.page.mine.bean.IncomeRule;
import com.teltavik.manga.page.novel.BookDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import app.author.dialog.ConfirmDialog;
import app.base.mvp.LoadingDialogUtils;
import app.device.util.ActivityNavigator;
import app.device.util.ActivityStack2;
import app.device.util.CustomTypefaceSpan;
import app.device.util.EmailValidator;
import app.device.util.ImageLoader;
import app.device.util.SpUtils;
import author.adapter.AuthorWorksAdapter;
import author.contract.AuthorHomePresenter;
import author.contract.AuthorHomeView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class AuthorWritingActivity extends BaseMvpActivity<AuthorHomePresenter> implements AuthorHomeView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.rvList)
    public SwipeRecyclerView rvList;
    @BindView(R.id.tvCreate)
    public AppCompatTextView tvCreate;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.empty_error_view)
    public EmptyErrorView emptyErrorView;
    @BindView(R.id.vMessageRedDot)
    public View vMessageRedDot;
    @BindView(R.id.vPcRedDot)
    public View vPcRedDot;

    public List<AuthorBook.ItemsBean> authorItems;
    public AuthorWorksAdapter adapter;

    /**
     * Footer that marks the end of the list; setAuthorList adds it once the last page has arrived
     * and removes it again when a full page comes back.
     */
    public View endView;
    /**
     * Header holding the profile views below; it is inflated into the list, so these views exist
     * only after initTopView has run.
     */
    public View topView;
    // header
    public AppCompatImageView avatarView;
    public AppCompatTextView penNameView;
    public AppCompatTextView authorIdView;
    public AppCompatTextView readersView;
    public AppCompatTextView incomeView;
    public AppCompatTextView cashOutView;
    public AppCompatImageView tipView;
    public ConstraintLayout nameLayout;
    public LinearLayoutCompat createLayout;

    /**
     * Email verification dialog; it stays null until setAuthorProfile sees an unverified email, so
     * its click handlers must only run from that dialog.
     */
    public ConfirmDialog emailDialog;
    /**
     * Income rule dialog opened from the tip icon; setIncomeRule fills its rows.
     */
    public DialogAuthorTipView tipDialog;

    /**
     * Number of books requested per page; a reply with fewer items than this is taken as the last
     * page.
     */
    public int pageSize = 10;
    /**
     * Count of books already loaded, sent as the offset of the next page request; 0 means the next
     * reply replaces the list instead of appending to it.
     */
    public int pageOffset = 0;

    /**
     * Set from the become_author extra; when true, going back also closes the sign-up activities
     * beneath this one.
     */
    public boolean becomeAuthor;

    @Override
    public void initBeforeViews() {
        setContentView(R.layout.activity_author_writing);
    }

    @Override
    public AuthorHomePresenter createPresenter() {
        return new AuthorWritingPresenter(this, 2);
    }

    @Override
    public boolean isSupportEventBus() {
        return true;
    }

    public final void initView() {
        // getExtras() is read without a null check, so this screen expects to be started with an
        // extras bundle.
        becomeAuthor = getIntent().getExtras().getBoolean("become_author");
        // These requests begin before the adapter and header are built; their answers arrive
        // through the view callbacks further down.
        mPresenter.loadAuthorInfo();
        mPresenter.loadBooksPage(pageSize, pageOffset);
        mPresenter.loadIncomeRule();
        this.tipDialog = new DialogAuthorTipView(this);
    }

    public final void initEndView() {
        // Inflated only once; passing rvList with attach set to false gives the footer list layout
        // params without adding it yet.
        if (this.endView == null) {
            this.endView = this.getLayoutInflater().inflate(R.layout.layout_common_recycler_end, this.rvList, false);
        }
    }

    public final void initTopView() {
        if (this.topView == null) {
            this.topView = this.getLayoutInflater().inflate(R.layout.activity_author_writing_top, this.rvList, false);
        }

        avatarView = this.topView.findViewById(R.id.ivHead);
        penNameView = this.topView.findViewById(R.id.penName);
        authorIdView = this.topView.findViewById(R.id.tvId);
        readersView = this.topView.findViewById(R.id.tvReaders);
        incomeView = this.topView.findViewById(R.id.tvIncome);
        cashOutView = this.topView.findViewById(R.id.tvCashOut);
        tipView = this.topView.findViewById(R.id.ivTip);
        nameLayout = this.topView.findViewById(R.id.clName);
        createLayout = this.topView.findViewById(R.id.llCreate);
        // Needs the adapter from initRecyclerView, which is why onAfterCreate calls
        // initRecyclerView before this method.
        this.adapter.addHeaderView(topView);

        this.tipView.setOnClickListener(this.onItemClickListener);
        this.nameLayout.setOnClickListener(this.onNameClickListener);
        this.createLayout.setOnClickListener(onCreateClickListener);
    }


    public final void initRecyclerView() {
        this.adapter = new AuthorWorksAdapter(this.authorItems);
        this.rvList.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(((adapter, view, position) -> {
            AuthorBook.ItemsBean item = (AuthorBook.ItemsBean) adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putInt("book_id", item.getBookId());
            ActivityNavigator.launchActivity(Utils.getApp(), BookDetailActivity.class, bundle);
        }));
        // replaces the listener set above
        this.adapter.setOnItemClickListener((adapter, view, position) -> {
            onBookItemClick(adapter, view, position);
        });
    }

    /**
     * Opens the income rule dialog; it shows whatever rows setIncomeRule last passed to it.
     */
    public final View.OnClickListener onItemClickListener = view -> {
        this.tipDialog.show();
    };

    public final View.OnClickListener onNameClickListener = view -> onBecomeAuthorClick(view);

    public final View.OnClickListener onCreateClickListener = view -> onCreateBookClick(view);

    /**
     * Shows the PC red dot the first time it runs and stores a flag so later runs skip that
     * branch. After that, the dot appears only when the stored config_version passes the
     * isNewerVersion check against the fixed version string and the stored config_update value is
     * not 0. For example, a stored config_update of 0 hides the dot even when the version check
     * passes.
     */
    public final void updatePcRedDot() {
        if (SPUtils.getInstance().getBoolean("is_first_pc_started", true)) {
            vPcRedDot.setVisibility(View.VISIBLE);
            SPUtils.getInstance().put("is_first_pc_started", false);
        } else {
            if (EmailValidator.isNewerVersion(SpUtils.getString2("config_version", ""), "2.4.3")) {
                if (SpUtils.getInt2("config_update", 0) != 0) {
                    vPcRedDot.setVisibility(View.VISIBLE);
                } else {
                    vPcRedDot.setVisibility(View.GONE);
                }
            } else {
                vPcRedDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the book center for the tapped book, sending its id under the BOOK_ID extra key.
     */
    private void onBookItemClick(BaseQuickAdapter adapter, View view, int position) {
        AuthorBook.ItemsBean item = (AuthorBook.ItemsBean) adapter.getItem(position);
        startActivity(new Intent(this.getBaseContext(), BookCenterActivity.class).putExtra("BookCenterActivity.BOOK_ID", item.getBookId()));
    }

    /**
     * Opens the author information screen with is_become_author set to true, the same bundle that
     * onChangeEmailClick sends.
     */
    private void onBecomeAuthorClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_become_author", true);
        ActivityNavigator.launchActivity(this, AuthorInformationActivity.class, bundle);
    }

    private void onCreateBookClick(View view) {
        startActivity(new Intent(this, CreateBookActivity.class).putExtra("CreateBookActivity.mode", 0));
    }

    /**
     * Dismisses the email dialog first, so it is not left on screen behind the author information
     * screen it opens.
     */
    private void onChangeEmailClick(View view) {
        this.emailDialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_become_author", true);
        ActivityNavigator.launchActivity(this, AuthorInformationActivity.class, bundle);
    }

    private void onVerifyNowClick(View view) {
        // Asks the presenter for the unread message count, which comes back through
        // refreshNoReadMessageCount, and then closes the dialog.
        mPresenter.loadNoReadMessageCount();
        this.emailDialog.dismiss();
    }

    /**
     * Shows the loading state in the empty view, then reloads from the first page through
     * onRefresh.
     */
    private void onRetryClick(View view) {
        this.showLoadingDialog();
        this.onRefresh(this.refresh);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNovelModify(Object message) {
        // Receives every event-bus post on the main thread and reacts only when its string form
        // equals the novel-modify key.
        if (TextUtils.equals(message.toString(), "AuthorEvent.EVENT_NOVEL_MODIFY")) {
            // The assignment inside the argument resets pageOffset to 0, so the reply replaces the
            // whole list rather than adding to it.
            this.mPresenter.loadBooksPage(this.pageSize, this.pageOffset = 0);
        }
    }

    @OnClick(R.id.ivBack)
    public void onBackClick(View view) {
        // Closes the sign-up screens that led here, so going back does not return through them.
        if (becomeAuthor) {
            ActivityStack2.getInstance().finishActivity(BecomeAnAuthorActivity.class);
            ActivityStack2.getInstance().finishActivity(AuthorInformationActivity.class);
        }
        this.finish();
    }

    @OnClick(R.id.clMessage)
    public void onMessageClick(View view) {
        ActivityNavigator.startActivity(this, AuthorInboxActivity.class);
    }

    @OnClick(R.id.clPc)
    public void onPcClick(View view) {
        ActivityNavigator.startActivity(this, AuthorComputerActivity.class);
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();

        // Order matters here: initTopView needs the adapter from initRecyclerView, and the profile
        // and list callbacks write to header views such as createLayout.
        this.initView();
        this.initRecyclerView();
        this.initTopView();
        this.initEndView();
        this.initRefresh();
        updatePcRedDot();
    }

    @Override
    public void refreshNoReadMessageCount(int size) {
        // For example, a count of 3 shows the dot, while 0 or a negative count hides it.
        this.vMessageRedDot.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void setAuthorProfile(AuthorProfile authorProfile) {
        // A null profile leaves the header as it is.
        if (authorProfile != null) {
            ImageLoader.loadAvatar(this, this.avatarView, authorProfile.getAvatar());
            this.penNameView.setText(TextUtils.isEmpty(authorProfile.getAuthorRealName()) ? "" : authorProfile.getAuthorRealName());
            this.authorIdView.setText("Author ID：" + authorProfile.getAuthorId());
            this.readersView.setText(authorProfile.getTotalReader());
            // When the value is zero the text is the literal "0" rather than the value's own
            // string form; any other amount is shown through String.valueOf.
            this.incomeView.setText(authorProfile.getTotalIncome().doubleValue() == 0 ? "0" : String.valueOf(authorProfile.getTotalIncome()));
            this.cashOutView.setText(authorProfile.getCashOut().doubleValue() == 0 ? "0" : String.valueOf(authorProfile.getCashOut()));

            // emailDialog is assigned only here, and only when emailVerify is 0. It is built and
            // shown by this method.
            if (authorProfile.emailVerify == 0) {
                CharSequence emailContent = "Please verify your email address so that we can contact you.\n\n";
                // The email is added at the end of the message, so the spans cover its last
                // email.length() characters. For example, a 6-character email gets color and bold
                // on the final 6 characters.
                if (!TextUtils.isEmpty(authorProfile.getEmail())) {
                    SpannableString spannableString = new SpannableString(emailContent + authorProfile.getEmail());
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#00000A")), spannableString.length() - authorProfile.getEmail().length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new CustomTypefaceSpan(Typeface.DEFAULT_BOLD), spannableString.length() - authorProfile.getEmail().length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    emailContent = spannableString;
                }
                ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
                builder.setTitle("Verify Email Address");
                builder.setMessage(emailContent);
                builder.setCancelButton("Change Email", view -> this.onChangeEmailClick(view));
                builder.setSureButton("Verify Now", view -> this.onVerifyNowClick(view));
                this.emailDialog = builder.build();
                this.emailDialog.show();
            }
        }
    }

    @Override
    public void setAuthorList(AuthorBook authorBook) {
        // The refresh animation stops first, whatever the result turns out to be.
        this.refresh.finishRefresh();
        List<AuthorBook.ItemsBean> pageItems = authorBook.getItems();
        if (pageItems != null && pageItems.size() > 0) {
            this.hideEmptyErrorView();
            this.refresh.setEnableRefresh(true);
            this.refresh.setEnableLoadMore(true);
            this.createLayout.setVisibility(View.VISIBLE);
            this.tvCreate.setVisibility(View.GONE);
            // Removing the footer first keeps it from being added twice and hides it while more
            // pages may follow.
            this.rvList.removeFooterView(this.endView);
            if (pageOffset == 0) {
                this.adapter.setNewInstance(pageItems);
            } else {
                this.adapter.addData(pageItems);
            }
            // Example with pageSize 10: a first reply of 10 items sets offset 10 and keeps
            // load-more on. A next reply of 4 items is appended, shows the end footer and turns
            // load-more off, and the offset stays at 10.
            if (pageItems.size() < pageSize) {
                this.rvList.addFooterView(this.endView);
                this.refresh.finishLoadMoreWithNoMoreData();
            } else {
                this.refresh.finishLoadMore();
                pageOffset += pageItems.size();
            }
        } else if (pageOffset > 0) {
            this.rvList.addFooterView(this.endView);
            this.refresh.finishLoadMoreWithNoMoreData();
        } else {
            // Nothing is loaded at offset 0, so the screen shows the empty library state, turns
            // off both refresh and load-more, and swaps the header create button for tvCreate.
            this.showEmptyLibraryView();
            this.refresh.setEnableRefresh(false);
            this.refresh.setEnableLoadMore(false);
            this.tvCreate.setVisibility(View.VISIBLE);
            this.createLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setIncomeRule(List<IncomeRule.ItemsBean> itemsBeans) {
        this.tipDialog.setData(itemsBeans);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls loadAuthorBooks, a different presenter request from loadBooksPage, each time the
        // screen comes to the front.
        this.mPresenter.loadAuthorBooks();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Reloads the income rules after the activity returns from being stopped, so the tip
        // dialog gets current data.
        this.mPresenter.loadIncomeRule();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs the same sign-up cleanup as onBackClick.
        if (becomeAuthor) {
            ActivityStack2.getInstance().finishActivity(BecomeAnAuthorActivity.class);
            ActivityStack2.getInstance().finishActivity(AuthorInformationActivity.class);
        }
        this.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showEmptyErrorView(String title, String description) {
        // The view is null once the bindings are cleared, so replies that arrive late return here
        // without doing anything.
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.setActionText(R.string.txt_net_reload);
        emptyErrorView.showEmptyView(title, description);
        // The reload button restarts paging from the first page through onRetryClick.
        emptyErrorView.getBtnAction().setOnClickListener(this::onRetryClick);
    }

    public void showEmptyLibraryView() {
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.setEmptyImageResource(R.drawable.ic_history_empty);
        // The description argument is the fixed string "1" and the image is the empty-history
        // drawable; setHintActionText then sets the action text for this state.
        emptyErrorView.showEmptyView(getString(R.string.txt_no_author_content), "1");
        emptyErrorView.setHintActionText();
    }

    @Override
    public void showLoadingDialog() {
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibility(View.VISIBLE);
        // The loading state reuses the empty view, with an empty title and the fixed description
        // "2".
        emptyErrorView.showEmptyView("", "2");
    }

    @Override
    public void hideEmptyErrorView() {
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibility(View.GONE);

    }

    @Override
    public void hideLoadingDialog() {
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibilityGone();
    }

    @Override
    public EmptyErrorView getErrorView() {
        return emptyErrorView;
    }

    @Override
    public void showMessage(String message) {
        LoadingDialogUtils.showMessageText(this, message);
    }

    @Override
    public void showMessage(int stringId) {
        LoadingDialogUtils.showMessageCode(this, stringId);
    }

    @Override
    public void showMessage(String message, int stringId) {
        LoadingDialogUtils.showMessageFiltered(this, message, stringId);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh starts again from offset 0, so setAuthorList swaps the list contents
        // instead of adding to them.
        this.pageSize = 10;
        this.pageOffset = 0;
        this.refresh.setEnableRefresh(true);
        this.mPresenter.loadBooksPage(pageSize, pageOffset);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the page that starts after the items already counted in pageOffset.
        this.mPresenter.loadBooksPage(pageSize, pageOffset);
    }

    public final void initRefresh() {
        this.refresh.setOnRefreshListener(this);
        this.refresh.setOnLoadMoreListener(this);
    }

    @OnClick(R.id.tvCreate)
    public void onTvCreateClick(View view) {
        startActivity(new Intent(AuthorWritingActivity.this, CreateBookActivity.class).putExtra("CreateBookActivity.mode", 0));
    }
}
