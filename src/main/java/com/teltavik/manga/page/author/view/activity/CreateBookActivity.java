/*
 * Runs the screen where an author creates a new book or edits an existing one, depending on the
 * MODE extra. onCreate reads the mode and the book from the launching intent or from saved state,
 * and fillBookInfo prefills the form in edit mode. Picks of genre, state, tags and cover come back
 * through selector listeners and onActivityResult, and each updates a field such as genreId,
 * bookState or coverUrl. submit gathers those fields into a single presenter call, and the
 * presenter answers through the BookEditView callbacks, which open the success page or close the
 * screen.
 */
package com.teltavik.manga.page.author.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.widgets.DialogHeadView;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.author.model.bean.AuthorBook;
import com.teltavik.manga.page.author.model.bean.BookGenresBean;
import com.teltavik.manga.page.author.model.bean.BookTagBean;
import com.teltavik.manga.page.author.presenter.CreateBookPresenterImpl;
import com.teltavik.manga.page.author.view.view.SimpleWheelSelector;
import com.teltavik.manga.page.author.view.view.TagView;

import app.base.mvp.LoadingDialogUtils;
import app.device.util.DensityUtils;
import app.device.util.EmailValidator;
import app.device.util.PagePresenter;
import app.device.util.StatusBarHelper;
import app.tagselect.DeletableTagAdapter;
import author.contract.BookEditPresenter;
import author.contract.BookEditView;
import app.author.dialog.RadioSelectorDialog;
import app.author.listener.CreateBookNameWatcher;
import app.author.listener.CreateBookGenreListener;
import app.author.listener.CreateBookSelectListener;
import app.author.listener.CreateBookSummaryWatcher;
import app.image2.AlbumConfig;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the form state in public fields between callbacks, so the listener classes built with this
 * activity and the view binder can both read and write it.
 */
@SuppressLint("NonConstantResourceId")
public class CreateBookActivity extends BaseMvpActivity<BookEditPresenter> implements BookEditView
{

	/**
	 * fillBookInfo fills the form only for MODE_EDIT, while only MODE_CREATE hides the state row
	 * and makes submit a create request, so any other value shows the state row over an empty
	 * form.
	 */
	public final static int MODE_CREATE = 0;
	public final static int MODE_EDIT = 1;
	/**
	 * Keys used both as intent extras and as saved-state keys; onCreate tries the intent first.
	 */
	public final static String BOOK_BEAN = "CreateBookActivity.book";
	public final static String MODE = "CreateBookActivity.mode";

	@BindView(R.id.iv_book_avatar)
	public ImageView mAvatar;
	@BindView(R.id.et_book_name_input)
	public EditText mBookName;
	@BindView(R.id.book_genres)
	public TextView mBookGenres;
	@BindView(R.id.et_book_summary_input)
	public EditText mBookSummary;
	@BindView(R.id.tv_book_tags)
	public TextView mBookTag;
	@BindView(R.id.tv_submit)
	public TextView mSubmit;
	@BindView(R.id.tv_book_state)
	public TextView mBookState;
	@BindView(R.id.tv_book_state_title)
	public TextView mBookStateTitle;
	@BindView(R.id.tv_book_state_line)
	public View mBookStateLine;
	@BindView(R.id.tv_words)
	public TextView mBookSummaryWords;
	@BindView(R.id.tv_tags_container)
	public TagView mTagView;
	@BindView(R.id.empty_error_view)
	public EmptyErrorView mEmptyErrorView;
	
	/**
	 * Cover sent on submit: empty in create mode until uploadAvatarSuccess stores a result, and
	 * copied from the book in edit mode.
	 */
	public String coverUrl = "";
	public DialogHeadView headDialog;
	public DeletableTagAdapter tagSelector;
	/**
	 * Cached genre list; while ObjectUtils.isEmpty finds it empty, tapping the genre field goes to
	 * the presenter instead of opening the selector.
	 */
	public List<BookGenresBean> genres = new ArrayList<>();
	/**
	 * Starts at 1 and is sent unchanged in create mode, because the state row that could change it
	 * is hidden there.
	 */
	public int bookState = 1;
	/**
	 * -1 means no genre is chosen and keeps submit disabled; edit mode also sets -1 when the book
	 * has no type.
	 */
	public int genreId = -1;
	/**
	 * Stays -1 in create mode; edit mode copies the book's id so that submit updates that book.
	 */
	public int bookId = -1;
	/**
	 * Keeps the int default 0, equal to MODE_CREATE, when neither the intent nor saved state
	 * carries MODE.
	 */
	public int mode;
	public AuthorBook.ItemsBean book;

	/**
	 * Static accessor that the anonymous dialog callback in onAfterCreate uses to reach the
	 * dialog.
	 */
	public static DialogHeadView getHeadDialog(CreateBookActivity mActivity)
	{
		return mActivity.headDialog;
	}

	/**
	 * Stores the state code for submit and shows its label; the submit check is rerun even though
	 * it ignores the state.
	 */
	private void updateBookState(int bookState, String bookState2)
	{
		mBookState.setText(bookState2);
		this.bookState = bookState;

		updateSubmitEnabled();
	}

	private void onNameInputChanged(Editable s)
	{
		updateSubmitEnabled();
	}

	/**
	 * Recounts the whole summary on each edit with EmailValidator.countEnglishWords and formats
	 * that count into the book_summary_words string.
	 */
	private void updateSummaryWordCount(Editable s)
	{
		int englishWords = EmailValidator.countEnglishWords(s.toString());
		mBookSummaryWords.setText(getString(R.string.book_summary_words, englishWords));
	}

	@Override
	public void initBeforeViews()
	{
		setContentView(R.layout.activity_create_book);
	}

	private void updateGenre(BookGenresBean item)
	{
		mBookGenres.setText(item.categoryName);
		genreId = item.categoryId;

		updateSubmitEnabled();
	}

	/**
	 * Submit needs a non-empty name and a chosen genre; for example the name "Ash" with genreId -1
	 * leaves it disabled until a genre is picked.
	 */
	public final void updateSubmitEnabled()
	{
		boolean enable = !TextUtils.isEmpty(mBookName.getText()) &&
					  genreId != -1;

		mSubmit.setEnabled(enable);
	}

	/**
	 * Sets the state row's visibility on every call, then fills the fields only in edit mode with
	 * a non-null book; otherwise the field defaults stay.
	 */
	public final void fillBookInfo()
	{
		mBookStateTitle.setVisibility(mode == MODE_CREATE ? View.GONE : View.VISIBLE);
		mBookStateLine.setVisibility(mode == MODE_CREATE ? View.GONE : View.VISIBLE);
		mBookState.setVisibility(mode != MODE_CREATE ? View.VISIBLE : View.GONE);

		if (mode != MODE_EDIT)
		{
			return;
		}

		if (book == null)
		{
			return;
		}

		// Copies the book's values into the fields that submit reads, so an unchanged edit
		// resubmits the same cover, genre, id and state.
		coverUrl = book.getCover();
		genreId = book.getType() == null ? -1 : book.getType().categoryId;
		bookId = book.getBookId();
		bookState = book.getState();

		// cover with rounded corners of 4dp
		Glide.with(this)
				.load(book.getCover())
				.transform(new RoundedCorners(DensityUtils.dp2px(this, 4.0F)))
				.placeholder(R.drawable.cover_default_img)
				.error(R.drawable.cover_default_img)
				.into(mAvatar);
		mBookName.setText(book.getBookName());
		mBookState.setText(book.getStateName());
		mBookGenres.setText(book.getType() == null ? "" : book.getType().categoryName);
		mBookSummary.setText(book.getIntro());

		// Calls showTags, which uses tagSelector from onAfterCreate, so in edit mode onAfterCreate
		// has to have run before this point.
		showTags(book.getTags());
	}

	/**
	 * Builds a new wheel selector on each call, listing the cached genres by categoryName; the
	 * chosen item goes back through CreateBookGenreListener.
	 */
	public final void showGenreSelector()
	{
		SimpleWheelSelector<BookGenresBean>
				selector = new SimpleWheelSelector<BookGenresBean>(this)
		{
			@Override
			public String formatItem(BookGenresBean item)
			{
				return item.categoryName;
			}
		};
		selector.setItems(genres);
		selector.setListener(new CreateBookGenreListener(this));
		selector.show();
	}

	/**
	 * Sends a copy of the current tags to AddTagActivity; request code 11 is matched in
	 * onActivityResult, where the returned list replaces the shown tags.
	 */
	@OnClick(R.id.tv_book_tags_title)
	public void addTags(View v)
	{
		Intent intent = new Intent(this, AddTagActivity.class);
		intent.putParcelableArrayListExtra("extra_tags", new ArrayList<>(tagSelector.getTags()));
		startActivityForResult(intent, 11);
	}

	@OnClick(R.id.iv_book_avatar)
	public void avatar(View v)
	{
		headDialog.show();
	}
	
	@OnClick(R.id.book_genres)
	public void bookGenres(View v)
	{
		// The selector opens directly only when genres fail the ObjectUtils.isEmpty check. Otherwise this defers
		// to the presenter, and getBookGenresSuccess opens the selector only for a non-refresh
		// result.
		if (ObjectUtils.isEmpty(genres))
		{
			mPresenter.setLoading(false);
		}
		else
		{
			showGenreSelector();
		}
	}
	
	/**
	 * Opens a new radio dialog on each tap; the chosen state reaches this activity through
	 * CreateBookSelectListener.
	 */
	@OnClick(R.id.tv_book_state)
	public void bookState(View v)
	{
		RadioSelectorDialog dialog = new RadioSelectorDialog(this);
		dialog.setListener(new CreateBookSelectListener(this));
		dialog.show();
	}

	/**
	 * Replaces the cached list with the presenter's result.
	 */
	@Override
	public void getBookGenresSuccess(List<BookGenresBean> list, boolean refresh)
	{
		this.genres = list;
		if (!refresh)
		{
			showGenreSelector();
		}
	}

	@Override
	public EmptyErrorView getErrorView()
	{
		return mEmptyErrorView;
	}

	/**
	 * Acts only on RESULT_OK with non-null data, so a cancelled pick leaves the form as it was.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK)
		{
			// 11: tags chosen, 12: cover photo chosen
			if (requestCode == 11 && data != null)
			{
				showTags(data.getParcelableArrayListExtra("result_tags"));
			}
			if (requestCode == 12 && data != null)
			{
				// Only the first returned photo is used: its path goes to the presenter and its
				// uri gives the local preview, while coverUrl changes only when
				// uploadAvatarSuccess delivers a value.
				ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
				if (!ObjectUtils.isEmpty(resultPhotos))
				{
					Photo photo = resultPhotos.get(0);
					mPresenter.pickImage(this, photo.path);
					Glide.with(this)
							.load(photo.uri)
							.transform(new RoundedCorners(DensityUtils.dp2px(this, 4.0F)))
							.into(mAvatar);
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		StatusBarHelper.attach(this);
		
		// Intent extras take precedence, so saved state is read only when the launching intent has
		// no MODE extra.
		if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(MODE))
		{
			mode = getIntent().getIntExtra(MODE, MODE_CREATE);
			book = getIntent().getParcelableExtra(BOOK_BEAN);
		}
		else if (savedInstanceState != null && savedInstanceState.containsKey(MODE))
		{
			mode = savedInstanceState.getInt(MODE, MODE_CREATE);
			book = savedInstanceState.getParcelable(BOOK_BEAN);
		}

		fillBookInfo();
	}

	/**
	 * Saves only the mode and the book; other edits made on the form are not written here.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		outState.putInt(MODE, mode);
		outState.putParcelable(BOOK_BEAN, book);
	}

	/**
	 * Shows the loading state in the embedded EmptyErrorView instead of a separate dialog.
	 */
	@Override
	public void showLoadingDialog()
	{
		mEmptyErrorView.setVisibility(View.VISIBLE);
		mEmptyErrorView.showEmptyView("", "3");
	}

	/**
	 * The throttle check drops the tap when it returns true, so a tap it flags sends nothing.
	 */
	@OnClick(R.id.tv_submit)
	public void submit(View v)
	{
		if (new PagePresenter().isThrottled(v))
		{
			return;
		}
		// Tag ids are collected in the adapter's current order.
		List<Integer> ids = new ArrayList<>();
		for (int i = 0; i < tagSelector.getTags().size(); i++)
		{
			ids.add(tagSelector.getTags().get(i).tagId);
		}
		// For example, in create mode with no tags, bookId is -1, ids is empty and the last
		// argument is true.
		mPresenter.submitBook(bookId, coverUrl, mBookName.getText().toString(),
				genreId, bookState, mBookSummary.getText().toString(), ids, mode == MODE_CREATE);
	}

	/**
	 * Passes the id the presenter returned, not the bookId field, which stays -1 in create mode.
	 */
	@Override
	public void submitSuccess(int bookId)
	{
		startActivity(new Intent(this, BookCreateSuccessActivity.class)
				.putExtra("BookCreateSuccessActivity.BOOK_NAME", mBookName.getText().toString())
				.putExtra("BookCreateSuccessActivity.BOOK_AVATAR", coverUrl)
				.putExtra("BookCreateSuccessActivity.BOOK_ID", bookId));
		finish();
	}

	/**
	 * Creates the tag adapter, cover dialog and text watchers that later handlers rely on;
	 * tagSelector must exist before showTags or submit run.
	 */
	@Override
	public void onAfterCreate()
	{
		mPresenter.setLoading(true);

		tagSelector = new DeletableTagAdapter(this);
		tagSelector.setTagView(mTagView);
		// After any deletion the empty-tags label is shown and the container is hidden, whatever
		// tags remain.
		tagSelector.setDeleteListener(() -> showTagButton());

		headDialog = new DialogHeadView(this);
		headDialog.setCallBack(new DialogHeadView.HeadInterface()
		{
			@Override
			public void clickCancel()
			{
				getHeadDialog(CreateBookActivity.this).dismiss();
			}

			@Override
			public void clickPhotograph()
			{
				AlbumBuilder builder = EasyPhotos.createCamera(CreateBookActivity.this);
				// The camera picker is given the authority made from the package name plus
				// ".fileprovider"; both pickers return under request code 12.
				builder.setFileProviderAuthority(CreateBookActivity.this.getPackageName() + ".fileprovider");
				builder.start(12);
			}

			@Override
			public void clickPhotoAlbum()
			{
				AlbumBuilder builder = EasyPhotos.createAlbum(CreateBookActivity.this, false, AlbumConfig.getInstance());
				builder.setPuzzleMenu(false);
				builder.setCleanMenu(false);
				builder.start(12);
			}
		});

		mBookName.addTextChangedListener(new CreateBookNameWatcher(this));
		mBookSummary.addTextChangedListener(new CreateBookSummaryWatcher(this));
	}

	@Override
	public void updateSuccess()
	{
		finish();
	}

	@Override
	public void uploadAvatarSuccess(String result)
	{
		// The uploaded cover is only stored here, and it is sent with the next submit.
		coverUrl = result;
	}

	/**
	 * ObjectUtils.isEmpty treats both null and an empty list as empty; for example, an empty
	 * result from AddTagActivity shows the label and hides the container.
	 */
	public final void showTags(List<BookTagBean> tags)
	{
		tagSelector.setItems(tags);
		// The label and the tag container are mutually exclusive, and ObjectUtils.isEmpty(tags) decides which one
		// shows.
		mBookTag.setVisibility(ObjectUtils.isEmpty(tags) ? View.VISIBLE : View.GONE);
		mTagView.setVisibility(ObjectUtils.isEmpty(tags) ? View.GONE : View.VISIBLE);
	}

	private void showTagButton(){
		mBookTag.setVisibility(View.VISIBLE);
		mTagView.setVisibility(View.GONE);
	}

	@Override
	public BookEditPresenter createPresenter()
	{
		return new CreateBookPresenterImpl(this);
	}

	/**
	 * Public forwarders to the private handlers, so code outside this class can reach them.
	 */
	public void onBookStateSelected(int bookState, String item)
	{
		updateBookState(bookState, item);
	}

	public void onNameEdited(Editable s)
	{
		onNameInputChanged(s);
	}

	public void onSummaryEdited(Editable s)
	{
		updateSummaryWordCount(s);
	}

	public void onGenreSelected(BookGenresBean item)
	{
		updateGenre(item);
	}

	/**
	 * These view callbacks all delegate to LoadingDialogUtils with this activity.
	 */
	@Override
	public void hideEmptyErrorView()
	{
		LoadingDialogUtils.hideErrorView(this);
	}

	@Override
	public void hideLoadingDialog()
	{
		LoadingDialogUtils.goneErrorView(this);
	}

	@Override
	public void showEmptyErrorView(String except, String sign)
	{
		LoadingDialogUtils.showErrorView(this, except, sign);
	}

	@Override
	public void showMessage(int id)
	{
		LoadingDialogUtils.showMessageCode(this, id);
	}

	@Override
	public void showMessage(String str)
	{
		LoadingDialogUtils.showMessageText(this, str);
	}

	@Override
	public void showMessage(String code, int duration)
	{
		LoadingDialogUtils.showMessageFiltered(this, code, duration);
	}
}
