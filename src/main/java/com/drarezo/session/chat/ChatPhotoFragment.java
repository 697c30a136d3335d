/*
 * Shows a horizontal strip of recent gallery photos and videos in a chat screen, lets the user
 * pick up to nine, and sends them to the current chat session. A cursor loader fills the strip
 * once storage permission is granted. The adapter holds the selection, and every selection change
 * goes through doOnCheckChange, which refreshes the send button, the original-size label and the
 * edit button. Picks made in the full gallery picker, the preview screen or the image editor come
 * back through onActivityResult. They are either sent at once or copied back into the adapter.
 */
package com.drarezo.session.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.http.rx.McObserver;
import com.drarezo.im.api.manager.SidManager;
import com.drarezo.log.MLog;
import com.drarezo.matisse.Matisse;
import com.drarezo.matisse.MimeType;
import com.drarezo.matisse.internal.entity.Item;
import com.drarezo.pictureprocess.IMGEditActivity;
import com.drarezo.session.adapter.ChatHorizontalPhotoAdapter;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.FileIOUtils;
import com.drarezo.util.FileUtils;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.McButton;
import com.drarezo.widget.McCheckBox;
import com.branoro.bean.ChatBean;
import com.branoro.bean.UserAppAccess;
import com.branoro.common.sdk.premission.BoePermissions;
import com.branoro.fragment.McBaseFragment;
import com.branoro.fragment.PermissionSettingDialog;
import com.branoro.glide.GlideApp;
import com.branoro.utils.AppUtil;
import com.branoro.utils.BitmapUtil;
import com.branoro.wrap.R;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import media.capture.CaptureStrategy;

import permission.rx.PermissionRequester;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

@NBSInstrumented
public class ChatPhotoFragment extends McBaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, IChatFragment {

	@BindView(com.mobile.boe.R.id.photo_recycler_view)
	public RecyclerView photoListView;
	@BindView(com.mobile.boe.R.id.no_pictures)
	public TextView noPictures;
	@BindView(com.galmelix.base.R.id.checkbox)
	public CheckBox checkbox;
	@BindView(com.mobile.boe.R.id.send_photo)
	public McButton sendPhotoBtn;
	@BindView(com.mobile.boe.R.id.open_gallery)
	public TextView openGalleryBtn;
	@BindView(R.id.cancel_btn)
	public TextView cancelBtn;
	@BindView(com.mobile.boe.R.id.preview_number_tv)
	public TextView previewNumberTv;
	@BindView(com.mobile.boe.R.id.preview_checkbox)
	public McCheckBox previewCheckbox;
	@BindView(com.mobile.boe.R.id.preview_bar)
	public ConstraintLayout previewBar;
	@BindView(com.mobile.boe.R.id.p_session_image_edit)
	public TextView imageEdit;
	public ChatHorizontalPhotoAdapter mAdapter;

	/**
	 * Request code for both the full gallery picker and the preview screen, so onActivityResult
	 * handles their results in one branch.
	 */
	public static final int REQUEST_CODE_ALBUM = 10;
	/**
	 * Selection cap passed to both the adapter and the gallery picker.
	 */
	public static final int MAX_SELECTED_COUNT = 9;
	/**
	 * The strip lists at most this many items; a cursor of 35 rows still shows 20.
	 */
	public static final int MAX_DISPLAY_COUNT = 20;
	/**
	 * Byte total of the selected items, shown next to the original-photo label while that box is
	 * checked.
	 */
	public long totalSize;

	public static ChatPhotoFragment newInstance() {
		ChatPhotoFragment fragment = new ChatPhotoFragment();
		return fragment;
	}

	public ChatPhotoFragment() {

	}

	/**
	 * The host context must implement ChatEnv, which supplies the session id, user id, target app
	 * key and non-trace flag used when sending.
	 */
	@Override
	public ChatEnv getChatEnv() {
		return (ChatEnv) getContext();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Album results are handled in a fixed order: an edited image takes precedence over a
		// captured photo, and both take precedence over a plain selection.
		if (requestCode == REQUEST_CODE_ALBUM) {
			if(resultCode == Activity.RESULT_OK){
				boolean checked = data.getBooleanExtra("extra_result_original_enable",false);
				boolean isEdited = data.getBooleanExtra("editSend",false);
				boolean isCaptured = data.getBooleanExtra("extra_result_capture",false);
				if(isEdited){
					// 编辑后直接发送
					mAdapter.reset();
					List<String> pathList = data.getStringArrayListExtra(
							"extra_result_selection_path");
					// Only the first path is sent, and only if the file exists and is not empty.
					if(pathList != null && !pathList.isEmpty()){
						File file = new File(pathList.get(0));
						if(file.exists() && file.length() > 0){
							sendChatImage(checked,file.getAbsolutePath());
							sendPhotoBtn.setEnabled(false);
							sendPhotoBtn.setText(getString(R.string.send));
							checkbox.setChecked(false);
							checkbox.setText(R.string.original_photo);
						}
					}
				}else if(isCaptured){
					//拍照结果直接发送
					mAdapter.reset();
					List<String> pathList = data.getStringArrayListExtra(
							"extra_result_selection_path");
					if(pathList != null && !pathList.isEmpty()){
						// A captured photo is handed to the chat layer together with the hosting
						// activity rather than going through sendChatImage.
						ChatBean.getInstance().chatCaptureImage((V5ChatActivity) getActivity(),pathList.get(0), getChatEnv().getSid(),
								getChatEnv().getUid(),getChatEnv().getToAppkey(), getChatEnv().isNonTraceMode());
					}
				}else{
					checkbox.setChecked(checked);
					if(data.hasExtra("state_selection")){
						List<Item> items = data.getParcelableArrayListExtra("state_selection");
						// A returned selection replaces the adapter's selection, and performClick
						// then runs the same send-and-reset steps as tapping the send button.
						mAdapter.replaceAll(items);
						sendPhotoBtn.performClick();
					}else if (data.hasExtra("extra_result_selection_path")){
						List<String> pathList = data.getStringArrayListExtra(
								"extra_result_selection_path");
						if(pathList != null && !pathList.isEmpty()){
							sendChatImage(checked,pathList.toArray(new String[0]));
						}
					}
				}
			}else if(resultCode == Activity.RESULT_CANCELED && data != null){
				boolean checked = data.getBooleanExtra("extra_result_original_enable",false);
				checkbox.setChecked(checked);
				List<Item> items = data.getParcelableArrayListExtra(
						"extra_result_selection_path");
				mAdapter.replaceAll(items);

			}
		}else if(requestCode == 1001){
			// 单图编辑后确认发送
			if(resultCode == Activity.RESULT_OK){
				String path = data.getStringExtra("IMAGE_SAVE_PATH");
				if(path != null){
					File file = new File(path);
					if(file.exists() && file.length() > 0){
						sendChatImage(true,path);
						mAdapter.reset();
						sendPhotoBtn.setEnabled(false);
						sendPhotoBtn.setText(getString(R.string.send));
						checkbox.setChecked(false);
						checkbox.setText(R.string.original_photo);
					}
				}
			}

		}else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@NonNull
	@Override
	public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
		// Videos are queried only when the user has small-video access; otherwise the loader
		// returns images only.
		if(UserAppAccess.hasSmallVideoAccess()){
			return GalleryLoader.showAll(requireContext());
		}else{
			return GalleryLoader.onlyShowImages(requireContext());
		}

	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(com.mobile.boe.R.layout.fragment_photo_scroll, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onDestroy() {
		// Loader id 0 is the only loader this fragment uses, both here and in setUserVisibleHint.
		LoaderManager.getInstance(this).destroyLoader(0);
		super.onDestroy();
	}

	@Override
	public void onLoaderReset(@NonNull Loader<Cursor> loader) {
		mAdapter.swapCursor(null);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		layoutManager.setOrientation(RecyclerView.HORIZONTAL);
		photoListView.setLayoutManager(layoutManager);
		Drawable divider = ContextCompat.getDrawable(view.getContext(), R.drawable.mc_ui_layout_divider);
		if (divider != null) {
			DividerItemDecoration decoration = new DividerItemDecoration(view.getContext(), RecyclerView.HORIZONTAL);
			decoration.setDrawable(divider);
			photoListView.addItemDecoration(decoration);
		}
		// getItemCount is overridden so the strip shows no more than MAX_DISPLAY_COUNT rows,
		// whatever the cursor size.
		mAdapter = new ChatHorizontalPhotoAdapter(null){
			@Override
			public int getItemCount() {
				return Math.min(super.getItemCount(),MAX_DISPLAY_COUNT);
			}
		};
		mAdapter.setMaxSelectedCount(MAX_SELECTED_COUNT);
		mAdapter.setOnItemClickListener(new ChatHorizontalPhotoAdapter.OnItemClickListener() {
			@Override
			public void onCheckChange(ChatHorizontalPhotoAdapter.ViewHolder holder, Item item, boolean checked) {
				doOnCheckChange();
			}

			@Override
			public void onItemClick(ChatHorizontalPhotoAdapter.ViewHolder holder, Item item) {
				String showType;
				// Non-trace mode limits the preview to images even when the user has video access.
				if (getChatEnv().isNonTraceMode()) {
					// Non-trace mode: preview images only
					showType = "onlyImage";
				} else if (UserAppAccess.hasSmallVideoAccess()) {
					showType = "all";
				} else {
					showType = "onlyImage";
				}
				GalleryPreviewActivity.start(ChatPhotoFragment.this, REQUEST_CODE_ALBUM,item.id,
						checkbox.isChecked(),mAdapter.getSelectImageList(),showType);

			}

			@Override
			public void onCheckChange() {
				doOnCheckChange();
			}
		});
		photoListView.setAdapter(mAdapter);
		// Each click on the gallery button first asks for storage permission. A grant opens the
		// picker, while a permanent denial opens a dialog that points to the settings.
		RxView.clicks(openGalleryBtn)
				.compose(new PermissionRequester(requireActivity()).ensureEach(Manifest.permission.READ_EXTERNAL_STORAGE))
				.subscribe(permission -> {
					if (permission.granted) {
						Set<MimeType> set = MimeType.ofImage();
						if(UserAppAccess.hasSmallVideoAccess()){
							set.addAll(MimeType.ofVideo());
						}
						// The picker starts with the strip's current selection, and its listeners
						// keep the checkbox and the adapter in step while it is open. Its final
						// result arrives under REQUEST_CODE_ALBUM.
						Matisse.from(this)
								.choose(set, false)
								.countable(true)
								.maxSelectable(MAX_SELECTED_COUNT)
								.thumbnailScale(0.85f)
								.showSingleMediaType(!UserAppAccess.hasSmallVideoAccess())
								.originalEnable(true)
								.originalChecked(checkbox.isChecked())
								.editEnable(BuildConfigHelper.fEditImage())
								.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
								.capture(true)
								.captureStrategy(
										new CaptureStrategy(false, requireContext().getPackageName() + ".fileProvider"))
								.setOnCheckedListener(aBoolean -> checkbox.setChecked(aBoolean))
								.setOnSelectedListener(items -> mAdapter.replaceAll(items))
								.forResult(mAdapter.getSelectImageList(),REQUEST_CODE_ALBUM);

					} else if (!permission.shouldShowRequestPermissionRationale) {
						new PermissionSettingDialog().showDialog(requireFragmentManager(), permission.name);
					}
				});
		// After sending, the selection is cleared and the button and checkbox go back to their
		// empty state; the same steps follow the edited-image sends in onActivityResult.
		sendPhotoBtn.setOnClickListener(v ->  {
			sendChatImage(checkbox.isChecked(),mAdapter.getSelectImageList());
			mAdapter.reset();
			sendPhotoBtn.setEnabled(false);
			sendPhotoBtn.setText(getString(R.string.send));
			checkbox.setChecked(false);
			checkbox.setText(R.string.original_photo);

		});
		checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The size is shown only when the box is checked and something is selected;
				// otherwise the total is cleared and the plain label is restored.
				if(isChecked && mAdapter.getSelectCount() > 0){
					calculateSize();
				}else{
					totalSize = 0;
					checkbox.setText(R.string.original_photo);
				}
			}
		});
		imageEdit.setVisibility(BuildConfigHelper.fEditImage() ? View.VISIBLE : View.GONE);
		// throttleFirst drops further taps within 500 ms, so the editor is not launched twice. It
		// opens only when exactly one item is selected.
		RxView.clicks(imageEdit)
				.throttleFirst(500, TimeUnit.MILLISECONDS)
				.subscribe((x) -> {
					List<Item> images = mAdapter.getSelectImageList();
					if(images != null && images.size() == 1){
						IMGEditActivity.startForResult(ChatPhotoFragment.this, images.get(0).path,
								requireContext().getString(R.string.send));
					}
				});

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		NBSFragmentSession.setUserVisibleHint(isVisibleToUser,ChatPhotoFragment.class.getName());
		super.setUserVisibleHint(isVisibleToUser);
		// The loader starts lazily, the first time the fragment is both visible and resumed.
		// getLoader(0) == null stops it from being started again.
		if (isVisibleToUser && isResumed()) {
			if(LoaderManager.getInstance(this).getLoader(0) == null){
				new BoePermissions(requireActivity()).request2(Manifest.permission.READ_EXTERNAL_STORAGE)
						.subscribe(aBoolean -> {
							if (Boolean.TRUE.equals(aBoolean)){
								LoaderManager.getInstance(ChatPhotoFragment.this).initLoader(0, null,
										ChatPhotoFragment.this);
							}
						});
			}
		}
	}

	@Override
	public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
		// Dirty cursors are ignored, which leaves the current strip unchanged.
		if (GalleryLoader.isDirtyCursor(data)) {
			return;
		}
		// Selected items whose files are gone from disk are dropped from the check set before the
		// new cursor is shown.
		for (Item item : mAdapter.getSelectImageList()) {
			if (!new File(item.path).exists()) {
				mAdapter.getCheckSet().remove(item);
			}
		}
		// GalleryLoader.filter receives the adapter's current cursor and the new one, and its
		// result becomes the displayed cursor.
		Cursor newCursor = GalleryLoader.filter(mAdapter.getCursor(), data,0L);
		mAdapter.swapCursor(newCursor);
		// Called here because removing missing files may have changed the selection count.
		doOnCheckChange();
	}

	/**
	 * Refreshes every selection-dependent control. With 3 selected the button shows the count
	 * string formatted with 3 and 9; with none selected it is disabled and reads "send".
	 */
	private void doOnCheckChange(){
		if (mAdapter.getSelectCount() > 0) {
			sendPhotoBtn.setEnabled(true);
			sendPhotoBtn.setText(String.format(getString(com.mobile.boe.R.string.gallery_send_count),
					mAdapter.getSelectCount(),MAX_SELECTED_COUNT));
			// Cleared before calculateSize, which adds onto the current total.
			totalSize = 0;
			if(checkbox.isChecked()){
				calculateSize();
			}else{
				checkbox.setText(R.string.original_photo);
			}
		} else {
			sendPhotoBtn.setEnabled(false);
			sendPhotoBtn.setText(getString(R.string.send));
			checkbox.setText(R.string.original_photo);
		}
		imageEdit.setEnabled(selectItemEditable());
	}

	/**
	 * 可编辑的子项,即：所选项只含一张图片
	 */
	private boolean selectItemEditable(){
		// Editing is allowed only when exactly one still image is selected and it is not a GIF.
		return mAdapter.getSelectCount() == 1 && mAdapter.getSelectImageList().get(0).isImage()
				&& !mAdapter.getSelectImageList().get(0).isGif();
	}

	/**
	 * Sums item.size over the selection into totalSize. For items of 1,572,864 and 524,288 bytes
	 * it adds 2,097,152, which FileUtils formats for the label.
	 */
	private void calculateSize(){
		for(Item item:mAdapter.getSelectImageList()){
			totalSize += item.size;
		}
		checkbox.setText(String.format("%s(%s)",getString(R.string.original_photo),
				FileUtils.byte2FitMemorySize(totalSize)));
	}

	public void reset() {
		// The null checks let this run before the view is created or after the bindings are
		// cleared.
		if (mAdapter != null && mAdapter.getSelectCount() > 0) {
			mAdapter.reset();
		}
		if (checkbox != null) {
			checkbox.setChecked(false);
		}
	}

	/**
	 * Sends the given paths as one image batch, using the cross-domain app key looked up by
	 * session id.
	 */
	public void sendChatImage(boolean isOriginal,String... filePaths) {
		ChatBean.getInstance().chatImageList(requireContext().getApplicationContext(),getChatEnv().getSid(), getChatEnv().getUid(),
				SidManager.get().getCrossDomainAppkey(getChatEnv().getSid()),isOriginal, getChatEnv().isNonTraceMode(), filePaths);
	}

	/**
	 * Images are gathered into one batch that is sent at the end. Each video is sent on its own
	 * background chain.
	 */
	public void sendChatImage(boolean isOriginal, Collection<Item> items) {
		List<String> filePaths = new ArrayList<>();
		for (Item item :items) {
			if (item.isImage()) {
				filePaths.add(item.path);
			} else if (item.isVideo()) {
				Observable.just(item)
						.filter(item1 -> {
							long fileSize = item1.size;
							// getFileLimit is in megabytes: a limit of 50 gives 52,428,800 bytes.
							// A 60 MB video fails this check, shows a toast and is not sent.
							long limitSize = 1024L * 1024L * UserAppAccess.getFileLimit();
							if(limitSize < fileSize){
								ToastUtils.showShort(requireContext().getApplicationContext(),
										String.format(getString(com.mobile.boe.R.string.p_session_send_video_limit),UserAppAccess.getFileLimit()));
								return false;
							}
							return true;
						})
						.subscribeOn(AppUtil.appPool())
						.map(item1 -> {
							// Takes a bitmap frame of the video and writes it to a cache file
							// named by the current time; that file is then sent as the video's
							// thumbnail.
							Bitmap bitmap = GlideApp.with(requireContext()).asBitmap()
									.load(item1.getContentUri()).submit().get();
							InputStream videoStream = BitmapUtil.bitmap2InputStream(bitmap);
							File tempFile = new File(requireContext().getCacheDir(), String.valueOf(System.currentTimeMillis()));
							FileIOUtils.writeFileFromIS(tempFile, videoStream);
							return tempFile;
						})
						.concatMap(videoFile -> ChatBean.getInstance().chatVideoObservable(requireContext().getApplicationContext(),getChatEnv().getSid(), getChatEnv().getUid(),
								videoFile.getPath(), item.path, item.duration,
								SidManager.get().getCrossDomainAppkey(getChatEnv().getSid())))
						.compose(bindToLifecycle())
						.subscribe(new McObserver<Boolean>(requireContext()) {
							@Override
							public void onFailed(Throwable e) {
								// Failures are only logged.
								MLog.e(e);
							}

							@Override
							public void onSuccess(Boolean isSuccess) throws Exception {
							}

							@Override
							public void report(Context context, Throwable e) {
							}
						});
			}
		}
		// Skips the image send when the selection held only videos.
		if(filePaths.size() > 0){
			ChatBean.getInstance().chatImageList(requireContext().getApplicationContext(),getChatEnv().getSid(), getChatEnv().getUid(),
					SidManager.get().getCrossDomainAppkey(getChatEnv().getSid()),isOriginal, getChatEnv().isNonTraceMode(), filePaths.toArray(new String[0]));
		}

	}

}
