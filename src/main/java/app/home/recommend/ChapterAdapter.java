package app.home.recommend;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.bean.BookDetailsBean;
import com.teltavik.manga.page.novel.bean.PassCard;
import com.teltavik.manga.page.novel.widget.BookCopyrightView;
import com.teltavik.manga.page.novel.widget.BookPageFooter;
import com.teltavik.manga.page.novel.widget.BookPageHeader;
import com.teltavik.manga.page.novel.widget.BookTextView;
import com.teltavik.manga.page.novel.widget.ChapterUnlockView;

import e.t.a.e.j.page.TxtPage;
import app.novel.reader.settings.BookSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * 章节内容 RecyclerView 适配器
 * 支持文本章节和解锁页面的显示
 */
public class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.PageViewHolder> {

    public BookDetailsBean bookDetails;
    /**
     * This list belongs to the adapter: setBookData copies elements into it rather than keeping
     * the caller's list.
     */
    public List<TxtPage> pages = new ArrayList<>();
    public ChapterUnlockView.ChapterUnlockListener unlockListener;
    public PassCard passCard;
    /**
     * Boxed Boolean passed as is to each unlock view; it starts as true.
     */
    public Boolean useBonusUnlock = true;

    /**
     * Returns null for an index outside 0..size-1 instead of throwing, unlike getItemViewType and
     * onBindViewHolder.
     */
    public TxtPage getPage(int position) {
        return position < pages.size() && position >= 0 ? pages.get(position) : null;
    }

    public List<TxtPage> getPages() {
        return pages;
    }

    /**
     * True only for type 1; pages of other unlisted types still get the unlock holder but return
     * false here.
     */
    public boolean isChapterPage(int position) {
        return getItemViewType(position) == 1;
    }

    @Override
    public int getItemCount() {
        return pages != null ? pages.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the page, so it must match the branches in
        // onCreateViewHolder.
        return pages.get(position).getPageType();
    }

    @Override
    public void onBindViewHolder(@NonNull PageViewHolder holder, int position) {
        // The position is passed along, but no holder's bind reads it.
        holder.bind(pages.get(position), position);
    }

    @NonNull
    @Override
    public PageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_page, parent, false);
            return new TextViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_copyright, parent, false);
            return new CopyrightViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chapter_unlock, parent, false);
            return new UnlockViewHolder(view);
        }
    }

    public void setBookData(BookDetailsBean bookDetailsBean, List<TxtPage> data) {
        this.bookDetails = bookDetailsBean;
        // Clearing and then adding keeps the same list instance; passing this adapter's own pages
        // list as data would empty it before the copy.
        pages.clear();
        pages.addAll(data);
        this.notifyDataSetChanged();
    }

    /**
     * Only stored here; unlock holders pick it up on their next bind, and no redraw is triggered.
     */
    public void setUnlockListener(ChapterUnlockView.ChapterUnlockListener listener) {
        this.unlockListener = listener;
    }

    public void setPassCard(PassCard passCard) {
        this.passCard = passCard;
        // Full redraw, because each unlock page reads passCard when it is bound.
        notifyDataSetChanged();
    }

    public void setUseBonusUnlock(Boolean useBonusUnlock) {
        this.useBonusUnlock = useBonusUnlock;
        notifyDataSetChanged();
    }

    /**
     * ViewHolder 基类
     */
    public abstract static class PageViewHolder extends RecyclerView.ViewHolder {
        public PageViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * 绑定页面数据
         *
         * @param txtPage  页面数据
         * @param position 页面位置
         */
        public abstract void bind(TxtPage txtPage, int position);

        /**
         * 处理触摸事件
         *
         * @param event 触摸事件
         * @return true表示事件被处理，false表示未处理
         */
        public abstract boolean handleTouch(MotionEvent event);
    }

    /**
     * 文本页面 ViewHolder
     */
    public class TextViewHolder extends PageViewHolder {
        public BookTextView textView;
        public BookPageHeader header;
        public BookPageFooter footer;
        public View rootView;

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.page_header);
            footer = itemView.findViewById(R.id.page_footer);
            textView = itemView.findViewById(R.id.tv_content);
            rootView = itemView.findViewById(R.id.book_root);
        }

        @Override
        public void bind(TxtPage txtPage, int position) {
            // Page mode 1 shows the header and footer; any other mode hides both.
            int switchMode = BookSettings.getInstance().getPageMode();

            textView.setTextContent(txtPage);

            header.setVisibility(switchMode == 1 ? View.VISIBLE : View.GONE);
            footer.setVisibility(switchMode == 1 ? View.VISIBLE : View.GONE);

            header.setTitle(txtPage.getChapterName());
            final String progress = txtPage.getPageProgress();
            // An empty progress skips the update and leaves whatever text the footer already
            // showed.
            if (!TextUtils.isEmpty(progress)) {
                footer.setProgress(progress);
            }
            header.updateTextColor(BookSettings.getInstance().isNightMode(), BookSettings.getInstance().getPageStyle());
            footer.updateTextColor(BookSettings.getInstance().isNightMode(), BookSettings.getInstance().getPageStyle());
            // The background is resolved from the current style, with the night flag passed in, on
            // every bind.
            rootView.setBackgroundResource(BookSettings.getInstance().getPageStyleOrNight(BookSettings.getInstance().isNightMode()).getBgResource());
        }

        @Override
        public boolean handleTouch(MotionEvent event) {
            // 文本页面不处理特殊触摸
            return false;
        }
    }

    /**
     * 解锁页面 ViewHolder
     */
    public class UnlockViewHolder extends PageViewHolder {
        public BookPageHeader header;
        public ChapterUnlockView unlockView;
        public boolean coinUnlocked = false;
        public int countAdUnlocked = 0;
        public int adTimesPerDay = 0;
        public LinearLayout rootLayout;

        public UnlockViewHolder(@NonNull View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.page_header);
            unlockView = itemView.findViewById(R.id.chapter_unlock_view);
            rootLayout = itemView.findViewById(R.id.book_root);
        }

        @Override
        public void bind(TxtPage txtPage, int position) {
            // Counters are copied only when bookDetails is set; otherwise the values from this
            // holder's previous bind, or the field defaults, stay in place.
            if (bookDetails != null) {
                coinUnlocked = bookDetails.isCoinUnlocked();
                adTimesPerDay = bookDetails.getAdTimesPerday();
                countAdUnlocked = bookDetails.getCountAdUnlocked();
            }

            // 设置通行证
            unlockView.updatePassCard(passCard);
            // 设置通行证使用状态
            unlockView.setUseBonusUnlock(useBonusUnlock);
            // 设置解锁监听
            unlockView.setChapterUnLockAction(unlockListener);
            // 绑定章节数据
            unlockView.bindChapter(txtPage, coinUnlocked, countAdUnlocked, adTimesPerDay);

            // 设置标题
            int switchMode = BookSettings.getInstance().getPageMode();
            // This holder has only a header, shown in page mode 1, and no footer.
            header.setVisibility(switchMode == 1 ? View.VISIBLE : View.GONE);
            header.setTitle(txtPage.getChapterName());

            txtPage.getPageProgress();

            rootLayout.setBackgroundResource(BookSettings.getInstance()
                    .getPageStyleOrNight(BookSettings.getInstance().isNightMode()).getBgResource());
        }

        @Override
        public boolean handleTouch(MotionEvent event) {
            // Reports whether the touch falls on the unlock view's controls.
            return unlockView.isTouchInsideUnlockViews(event);
        }
    }

    /**
     * 版权页面 ViewHolder
     */
    public class CopyrightViewHolder extends PageViewHolder {
        public BookPageHeader header;
        public BookPageFooter footer;
        public BookCopyrightView copyrightView;
        public String bookName;
        public String authorName;
        /**
         * These cached strings keep their values from the prior bind when bookDetails is null.
         */
        public String copyrightName;

        public CopyrightViewHolder(@NonNull View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.page_header);
            footer = itemView.findViewById(R.id.page_footer);
            copyrightView = itemView.findViewById(R.id.copyright_view);
        }

        @Override
        public void bind(TxtPage txtPage, int position) {
            if (bookDetails != null) {
                bookName = bookDetails.getBookName();
                authorName = bookDetails.getAuthorName();
                copyrightName = bookDetails.getCopyrightName();
            }

            int switchMode = BookSettings.getInstance().getPageMode();
            header.setVisibility(switchMode == 1 ? View.VISIBLE : View.GONE);
            footer.setVisibility(switchMode == 1 ? View.VISIBLE : View.GONE);

            header.setTitle(txtPage.getChapterName());
            String progress = txtPage.getPageProgress();
            if (!TextUtils.isEmpty(progress)) {
                footer.setProgress(progress);
            }
            header.updateTextColor(BookSettings.getInstance().isNightMode(), BookSettings.getInstance().getPageStyle());
            footer.updateTextColor(BookSettings.getInstance().isNightMode(), BookSettings.getInstance().getPageStyle());
            copyrightView.setCopyrightInfo(bookName, authorName, copyrightName);
            // Here the background goes on itemView itself, not on an inner root view as in the
            // other holders.
            itemView.setBackgroundResource(BookSettings.getInstance().getPageStyleOrNight(BookSettings.getInstance().isNightMode()).getBgResource());
        }

        @Override
        public boolean handleTouch(MotionEvent event) {
            return copyrightView.isEmailLinkTouched(event);
        }
    }
}
