/*
 * Loads in a chain: listAllTags first, then getPreference, and only after that succeeds does
 * showTags get both responses. The adapter owns the set of selected tag ids. The activity clears
 * it, fills it from the server's preference, reads it to enable Done, and sends a copy of it when
 * saving. A failure in either request goes to onLoadError, and the reload button there restarts
 * the whole chain. Done is disabled while a save is in flight and enabled again whatever the
 * result.
 */
package com.teltavik.manga.page.preferences;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.teltavik.manga.R;
import com.teltavik.manga.base.beans.CommonBeanWrapper;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.kotlin.BaseBindingActivity;
import com.teltavik.manga.page.main.preferences.PreferenceTagsModel;

import java.util.ArrayList;
import java.util.List;

import app.databinding.ItemRdpreferenceHeadBinding;
import app.databinding.RecyclerTagsBinding;
import app.device.util.ToastUtils;
import app.network.api.ApiManager;
import app.ui.preference.PreferenceTagsAdapter;
import app.ui.util.async.RxUtils;
import kotlin.Unit;

/**
 * Reading preferences (Me tab → "Reading preference"): every tag in a three-column grid under a
 * short heading, the user's current tags already marked. Up to 8 tags can be chosen; "Done"
 * (enabled with at least one tag) saves them and closes the screen. A failed load shows the
 * network error view, whose button loads again.
 */
public class RdPreferenceActivity extends BaseBindingActivity<RecyclerTagsBinding> {

    /**
     * Holds the tag list and the selected-id set that the rest of the screen reads.
     */
    private final PreferenceTagsAdapter adapter = new PreferenceTagsAdapter();
    /**
     * Looked up by id, not taken from the binding.
     */
    private TextView completedView;

    @Override
    public int setLayoutRes() {
        return R.layout.activity_reading_preference;
    }

    @Override
    public void init() {
        RecyclerTagsBinding binding = getBinding();
        binding.backView.setOnClickListener(v -> finish());
        completedView = findViewById(R.id.tv_completed);
        // Stays disabled until showTags finds at least one saved tag or the user picks one.
        completedView.setEnabled(false);
        completedView.setOnClickListener(this::onCompletedClick);

        // With no item animator, redrawing one tapped row shows no change animation.
        binding.recyclerTags.setItemAnimator(null);
        binding.recyclerTags.setLayoutManager(new GridLayoutManager(this, 3));
        ItemRdpreferenceHeadBinding head = DataBindingUtil.inflate(LayoutInflater.from(this),
                R.layout.item_rdpreference_head, binding.recyclerTags, false);
        adapter.addHeaderView(head.getRoot());
        adapter.setOnItemClickListener((quickAdapter, view, position) -> onTagClick(position));
        binding.recyclerTags.setAdapter(adapter);
    }

    @Override
    public void initData() {
        loadTags();
    }

    private void loadTags() {
        // The loading view stays up until showTags or onLoadError replaces it.
        showLoadingView();
        ApiManager.getInstance().getService().listAllTags()
                .compose(RxUtils.getIoToMainTransformer())
                .as(RxUtils.autoDispose(this))
                .subscribe(this::onTagsLoaded, this::onLoadError);
    }

    /**
     * The tag response rides along in the lambda so that showTags gets both results together.
     */
    private void onTagsLoaded(HttpResponse<CommonBeanWrapper<PreferenceTagsModel>> tagsResponse) {
        ApiManager.getInstance().getService().getPreference()
                .compose(RxUtils.getIoToMainTransformer())
                .as(RxUtils.autoDispose(this))
                .subscribe(preferenceResponse -> showTags(tagsResponse, preferenceResponse), this::onLoadError);
    }

    private void showTags(HttpResponse<CommonBeanWrapper<PreferenceTagsModel>> tagsResponse,
                          HttpResponse<PreferenceTagListModels> preferenceResponse) {
        hideLoadingView();
        // Cleared first so that a reload does not keep ids from an earlier load.
        adapter.getSelectedIds().clear();
        PreferenceTagListModels preference = preferenceResponse == null ? null : preferenceResponse.getData();
        if (preference != null && preference.getTagIdList() != null) {
            adapter.getSelectedIds().addAll(preference.getTagIdList());
        }
        completedView.setEnabled(!adapter.getSelectedIds().isEmpty());
        List<PreferenceTagsModel> tags = new ArrayList<>();
        // A null response, data or item list gives an empty list, which shows the empty view.
        if (tagsResponse != null && tagsResponse.getData() != null && tagsResponse.getData().items != null) {
            tags.addAll(tagsResponse.getData().items);
        }
        adapter.setList(tags);
        if (tags.isEmpty()) {
            showEmptyView();
        }
    }

    private void onLoadError(Throwable error) {
        // Reload starts again from listAllTags, even when only getPreference failed. Returning
        // Unit.INSTANCE satisfies the Kotlin function type.
        getOrCreateErrorFrameView().setOnActionReload(() -> {
            loadTags();
            return Unit.INSTANCE;
        });
        showNetErrorView();
    }

    private void onTagClick(int position) {
        // The callback gets the selection after the toggle. It enables Done from that set and
        // redraws only the tapped row.
        adapter.toggleSelection(position, selectedIds -> {
            completedView.setEnabled(!selectedIds.isEmpty());
            // The adapter refreshes the data index; the row on screen sits below the heading.
            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
            return Unit.INSTANCE;
        });
    }

    private void onCompletedClick(View view) {
        // Guards against a tap on Done with nothing chosen.
        if (adapter.getSelectedIds().isEmpty()) {
            return;
        }
        // Disabled so a second tap cannot send the request again while one is running.
        completedView.setEnabled(false);
        ApiManager.getInstance().getService()
                .setPreference(new PreferenceTagListModels(new ArrayList<>(adapter.getSelectedIds())))
                .compose(RxUtils.getIoToMainTransformer())
                .as(RxUtils.autoDispose(this))
                .subscribe(response -> {
                    completedView.setEnabled(true);
                    // The response comes in without its generic type here, so it is cast before
                    // its code and message are read.
                    HttpResponse result = (HttpResponse) response;
                    // Code 0 saves and closes the screen. Any other code keeps the screen open and
                    // shows the server message only if it has text.
                    if (result.getCode() == 0) {
                        ToastUtils.showToastText(getString(R.string.rd_preference_saved));
                        finish();
                    } else if (!TextUtils.isEmpty(result.getMsg())) {
                        ToastUtils.showToastText(result.getMsg());
                    }
                }, error -> {
                    completedView.setEnabled(true);
                    // On a network error the screen stays open and the throwable's message is
                    // shown.
                    ToastUtils.showToastText(((Throwable) error).getMessage());
                });
    }
}
