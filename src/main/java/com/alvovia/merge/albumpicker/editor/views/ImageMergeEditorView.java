/*
 * Shows the picked images as a vertical column of overlapping rows, lets the user drag where rows
 * meet to crop them, and saves the merged picture. setPhotoInfoList and then buildItemViews create
 * one ImageMergeEditorItemView per PreviewItem, linked through previousItemView and nextItemView
 * and stacked in scrollContentView. onTouchEvent moves either the DragController's topItem image
 * or its bottomItem row, and it shifts the neighbouring rows so their overlaps stay the same.
 * layoutItems clears the drag targets and restacks the rows. On save, each row's image offset and
 * overlap become fractions of the row height, which go with the items to MergeBitmapTask. The
 * resulting bitmap is written to the DCIM Camera folder, registered with MediaStore and shown in
 * ResultActivity.
 */
package com.alvovia.merge.albumpicker.editor.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import app.analytics.AnalyticsHub;
import app.io.IoUtils;
import app.merge.albumpicker.editor.bitmap.ImageMergeUtils;
import app.merge.albumpicker.editor.bitmap.MergeBitmapTask;
import app.merge.albumpicker.editor.bitmap.MergeResultListener;
import app.merge.albumpicker.editor.hint.ArrowHint;
import app.core.merge.albumpicker.editor.hint.DragController;
import app.merge.albumpicker.editor.hint.HintCallback;
import app.merge.albumpicker.editor.hint.HintTargetCallback;
import app.merge.albumpicker.editor.listeners.ImageLoadListener;
import app.model.PreviewItem;

import butterknife.ButterKnife;

import com.alvovia.merge.R;
import com.alvovia.merge.albumpicker.editor.EditorActivity;
import com.alvovia.merge.albumpicker.editor.tabbar.EditorTabBar;
import com.alvovia.merge.albumpicker.result.ResultActivity;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageMergeEditorView extends RelativeLayout {
	/**
	 * Set through setEditorActivity; it must be set before a save, because the HUD, the MediaStore
	 * insert and the navigation to ResultActivity all use it.
	 */
	public EditorActivity editorActivity;

	/**
	 * The fields from btnBack through editorTabBar are filled by ButterKnife.bind in initViews, so
	 * they are null until that call returns.
	 */
	public ImageButton btnBack;
	public Button btnSave;
    public RelativeLayout navView;
	public TextView captionMessage;
	public ImageButton topButton;
	public View topSeparator;
	public EditorTabBar editorTabBar;

	public ImageMergeEditorScrollView scrollView;
    public ImageMergeEditorScrollContentView scrollContentView;
	public DragController dragController;
	public ArrowHint arrowHint;

	public HintTargetCallback callback;

	/**
	 * Passed to MergeBitmapTask on save, so startEditing and cancelEditing change how the merge is
	 * done as well as the row padding.
	 */
	public boolean editing = false;
	public boolean enabled;
	/**
	 * Read only by layoutItems in caption mode, where it picks the pair of rows whose overlap sets
	 * the spacing for all rows.
	 */
	public ImageMergeEditorItemView currentItemView = null;

	/**
	 * Only written to the log here.
	 */
	public float firstItemY;
	public List<PreviewItem> photoInfoList;
	/**
	 * Kept in photoInfoList order; index 0 is the top row, and this order matches the order of the
	 * ratio lists built on save.
	 */
	public List<ImageMergeEditorItemView> itemViews;

	public ImageMergeEditorView(Context context) {
        super(context);
        this.initViews();
    }

	public ImageMergeEditorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initViews();
	}

	/**
	 * Needs itemViews from buildItemViews, as do unlockTouch, startEditing and cancelEditing; each
	 * writes the shared ImageMergeUtils flag before asking the rows to refresh, so the rows read
	 * the new value.
	 */
	public void lockTouch() {
	    ImageMergeUtils.scaleEnabled = true;
		for (ImageMergeEditorItemView itemView : itemViews) {
			itemView.updateButtons();
		}
	}

	public void unlockTouch() {
		ImageMergeUtils.scaleEnabled = false;
		for (ImageMergeEditorItemView itemView : itemViews) {
			itemView.updateButtons();
		}
	}

	public void cancelEditing() {
		this.editing = false;
		for (ImageMergeEditorItemView itemView : itemViews) {
		    itemView.resetPadding();
		}
	}

	public void startEditing() {
        this.editing = true;
		for (ImageMergeEditorItemView itemView : itemViews) {
			itemView.applyPadding();
		}
	}

    public void initViews() {
        // With clipping off, rows can draw outside their own bounds and this view's padding while
        // they are dragged into overlap.
        this.setClipChildren(false);
        this.setClipToPadding(false);
		// Inflated with no root, so the layout params from the XML are not applied; the
		// MATCH_PARENT params are supplied in addView.
		View view = (RelativeLayout) View.inflate(this.getContext(), R.layout.preview_image_view, null);
        this.addView(view,
        		new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
		        RelativeLayout.LayoutParams.MATCH_PARENT));

		// Must run before the lines below, which use editorTabBar, btnSave, btnBack and topButton.
		ButterKnife.bind(this, this);

		editorTabBar.setCallback(new TabBarListener(this));

		// These two views are not set by the binding, so they are looked up by id here.
		scrollView = this.findViewById(R.id.scrollView);
        scrollContentView = this.findViewById(R.id.scrollLayout);
        dragController = new DragController(this);
        arrowHint = new ArrowHint(this);

		btnSave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final KProgressHUD builder = new KProgressHUD(editorActivity);
				builder.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
				builder.setLabel("正在保存...");
				builder.show();

				// The second argument is the row count as a string.
				AnalyticsHub.getInstance().trackEvent("image_make_count", itemViews.size() + "", null);

				MergeResultListener listener = new MergeResultListener() {
					@Override
					public void onFailure() {
						AnalyticsHub.getInstance().trackEvent("image_oom", "发生 OOM", null);
						builder.dismiss();
						// The scale from ImageMergeUtils is put into the failure message through
						// String.format.
						int scale = ImageMergeUtils.getScale(getContext());
						String message = String.format(getContext().getString(R.string.editor_cancat_dialog_failed), scale);
						new AlertDialog.Builder(getContext())
								.setMessage(message)
								.setPositiveButton(R.string.editor_cancat_dialog_ok, null)
								.create().show();
					}

					@Override
					public void onSuccess(Bitmap bitmap) {
						AnalyticsHub.getInstance().trackEvent("image_oom", "正常完成", null);
						builder.dismiss();
						Activity context = editorActivity;
						String saveImagePath = null;
						// mkdir creates only the last folder, Camera, and its result is not
						// checked; if the folder is still missing, opening the stream fails and
						// the path stays null.
						String cameraPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Camera";
						File file = new File(cameraPath);
						if (!file.exists()) {
							file.mkdir();
						}
						// The file is named with the current time in milliseconds, so two saves in
						// the same millisecond would write to the same file.
						File image = new File(cameraPath, System.currentTimeMillis() + ".jpg");
						FileOutputStream out = null;
						try {
							out = new FileOutputStream(image);

							// JPEG at quality 100; the stream is flushed and closed before the
							// MediaStore row is added, so the file is complete when the gallery
							// indexes it.
							bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
							out.flush();
							out.close();

							ContentValues values = new ContentValues();
							values.put(MediaStore.Images.Media.TITLE, "长截图");
							values.put(MediaStore.Images.Media.DESCRIPTION, "");
							values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
							values.put(MediaStore.Images.Media.BUCKET_ID, cameraPath.hashCode());
							values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "长截图");
							// The DATA column points MediaStore at the file just written, so the
							// image shows up in the gallery.
							values.put(MediaStore.Images.ImageColumns.DATA, image.getAbsolutePath());

							context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
							// Assigned only after both the write and the insert have finished
							// without an exception.
							saveImagePath = image.getPath();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						} finally {
							IoUtils.closeQuietly(out);
						}

						// Nothing saved: the editor stays open and says so, and the save can be tried again.
						if (saveImagePath == null) {
							Toast.makeText(editorActivity, R.string.editor_save_failed, Toast.LENGTH_SHORT).show();
							return;
						}
						Log.e("put file", saveImagePath);
						// ResultActivity receives the file path in the "imagePath" extra, and the
						// editor is closed after it starts.
						Intent intent = new Intent(editorActivity, ResultActivity.class);
						intent.putExtra("imagePath", saveImagePath);
						editorActivity.startActivity(intent);
						editorActivity.finish();
					}
				};

				ArrayList<PreviewItem> images = new ArrayList<>();
				ArrayList<Float> beforeRatios = new ArrayList<>();
				ArrayList<Float> topRatios = new ArrayList<>();
				for (ImageMergeEditorItemView itemView : itemViews) {
					// The image's offset inside its row is the amount cropped from the row's top;
					// for example, 100 in a 1000-high row gives a beforeRatio of 0.1.
					float bottom = itemView.imageView.getY();
					float beforeRatio = bottom / itemView.getHeight();
					beforeRatios.add(beforeRatio);

					// The first item's part above the content's top, which a drag of its top edge
					// makes, minus the image offset; never below 0.
					float topRatio = Math.max(0f, -itemView.getY() - bottom) / itemView.getHeight();
					// For every row except the first, the overlap replaces the value above and is
					// not clamped.
					if (itemView.previousItemView != null) {
						// Overlap with the previous item minus the image offset. For example, 300
						// - 100 = 200 gives 0.2.
						float top = itemView.previousItemView.getY() + itemView.previousItemView.getHeight()
								- itemView.getY() - bottom;
						topRatio = top / itemView.getHeight();
						Log.e("image diff top", "top:" + (itemView.previousItemView.getY() + itemView.previousItemView.getHeight()
								- itemView.getY() - bottom) + " top ratio:" + topRatio);
					}

					topRatios.add(topRatio);
					images.add(itemView.item);

					Log.e("image diff bottom", "bottom:" + bottom + " bottom ratio:" + beforeRatio);
				}

				// images, topRatios and beforeRatios are index-aligned, one entry per item in
				// list order.
				MergeBitmapTask task = new MergeBitmapTask(images, getContext(), topRatios, beforeRatios, editing, listener);
				task.execute();
			}
		});

        this.btnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ImageMergeEditorView.this.callback != null) {
                    ImageMergeEditorView.this.callback.onBackClick();
                }
            }
        });

        this.topButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutItems();
            }
        });
    }

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

    @Override
    public boolean onTouchEvent(MotionEvent event) {
		// Always returns true, so this view keeps getting the rest of a gesture after ACTION_DOWN.
		if (dragController != null) {
			Log.i(dragController.tag, "开始触摸事件");

			// layoutItems clears both targets, so touches do nothing until something sets topItem
			// or bottomItem again.
			if (dragController.topItem == null && dragController.bottomItem == null) {
				Log.i(dragController.tag, "未开启编辑模式, 直接返回.");
				return true;
			}

			Log.i(dragController.tag, "触摸事件类型:" + event.getAction());
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					Log.i(dragController.tag, "触摸按下");

					// 初始化参数
					dragController.topGap = 0;
					dragController.startY = 0;
					dragController.topImageY = 0;
					dragController.bottomY = 0;

					// The touch's starting y; the values saved in this case are the base that each
					// ACTION_MOVE adds getDeltaY's result to.
					dragController.startY = event.getY();
					dragController.movingUp = false;
					dragController.movingDown = false;

					// With only a bottom target, every drag moves that row.
					if (dragController.bottomItem != null && dragController.topItem == null) {
						dragController.movingUp = true;
					} else {
						// 触摸位置
						float y = dragController.startY - dragController.editorView.navView.getHeight()
								+ dragController.editorView.scrollView.getScrollY();

						float bottom = dragController.topItem.getY() + dragController.topItem.getHeight();
						// A touch above the top target's bottom edge moves its image; a touch at
						// or below that edge moves the bottom row.
						if (y < bottom) {
							dragController.movingDown = true;
							if (dragController.topItem.previousItemView != null) {
								// topGap is how far the row above overlaps the top target, kept so
								// the rows above can be placed to match.
								dragController.topGap = dragController.topItem.previousItemView.getY()
										+ dragController.topItem.previousItemView.getHeight() - dragController.topItem.getY();
							}
							dragController.topImageY = dragController.topItem.imageView.getY();
							// Returns before bottomY is saved, because a downward drag does not
							// use it.
							return true;
						} else if (y >= bottom) {
							dragController.movingUp = true;
						} else {
							return true;
						}
					}

					dragController.bottomY = dragController.bottomItem.getY();

					break;
				}

				case MotionEvent.ACTION_MOVE: {
					if (dragController.movingDown) {
						Log.i(dragController.tag, "只处理向下移动");
						if (dragController.topItem != null) {
							// The image's new offset is kept between 0 and the row height; for
							// example, a start of 0 and a move of 1200 in a 1000-high row gives
							// 1000.
							float y = dragController.getDeltaY(event) + dragController.topImageY;
							if (y < 0) {
								y = 0;
							}
							float topImageHeight = dragController.topItem.getHeight();
							if (y > topImageHeight) {
								y = topImageHeight;
							}
							dragController.topItem.imageView.setY(y);

							int topIndex = dragController.editorView.itemViews.indexOf(dragController.topItem);

							if (topIndex != -1) {
								// The rows above are computed from the positions saved at
								// touch-down, not added up from earlier moves. Each row's bottom
								// lands on the row below's top plus the saved overlap plus the
								// image shift. For example, a row at 2000 with topGap 100, a shift
								// of 50 and a row above of height 1000 puts that row at 1150.
								float topBottomDiff = y - dragController.topImageY;
								float top = dragController.topItem.getY() + dragController.topGap;
								for (int index = topIndex - 1; index >= 0; index--) {
									ImageMergeEditorItemView topItemView = dragController.editorView.itemViews.get(index);
									top = top + topBottomDiff - topItemView.getHeight();
									if (topItemView.previousItemView != null) {
										// Read before this row is moved, so the next row up keeps
										// the overlap it had.
										topBottomDiff = topItemView.previousItemView.getY() + topItemView.previousItemView.getHeight() - topItemView.getY();
									}
									topItemView.setY(top);
								}
							}
						}
					} else if (dragController.movingUp) {
						Log.i(dragController.tag, "只处理向上移动");

						if (dragController.bottomItem != null) {
							int topY = 0;
							if (dragController.topItem != null) {
								// Cast to int, so any fraction is dropped; topY stays 0 when there
								// is no top target.
								topY = (int) (dragController.topItem.getY() + dragController.topItem.getHeight());
							}

							// The row may move up until its bottom reaches topY and down until its
							// image's top reaches topY. For example, topY 1000, image offset 0 and
							// height 800 allow a y from 200 to 1000.
							float y = dragController.getDeltaY(event) + dragController.bottomY;
							if (y > topY - dragController.bottomItem.imageView.getY()) {
								y = topY - dragController.bottomItem.imageView.getY();
							}

							if (dragController.bottomItem.previousItemView != null) {
								float modifiedImageViewY = dragController.bottomItem.previousItemView.imageView.getY();
							}

							if (y < topY - dragController.bottomItem.getHeight()) {
								y = topY - dragController.bottomItem.getHeight();
							}

							int bottomIndex = dragController.editorView.itemViews.indexOf(dragController.bottomItem);
							if (bottomIndex != -1) {
								float bottomTopDiff = 0;
								if (bottomIndex + 1 < dragController.editorView.itemViews.size()) {
									ImageMergeEditorItemView topItemView = dragController.editorView.itemViews.get(bottomIndex + 1);
									// The overlap with the next row is measured before this row
									// moves, so the rows below keep it.
									bottomTopDiff = dragController.bottomItem.getY() + dragController.bottomItem.getHeight() - topItemView.getY();
								}

								dragController.bottomItem.setY(y);
								// setMoveUpY stores the y that layoutItems later uses to place the
								// first row.
								dragController.bottomItem.setMoveUpY(y);
								float bottom = dragController.bottomItem.getY() + dragController.bottomItem.getHeight() - bottomTopDiff;

								// Each following row is placed at the previous row's new bottom
								// minus the overlap it had before, and that overlap is read before
								// the row is moved.
								for (int index = bottomIndex + 1; index < dragController.editorView.itemViews.size(); index++) {
									ImageMergeEditorItemView bottomItemView = dragController.editorView.itemViews.get(index);
									if (bottomItemView.nextItemView != null) {
										bottomTopDiff = bottomItemView.getY() + bottomItemView.getHeight() - bottomItemView.nextItemView.getY();
									}

									bottomItemView.setY(bottom);
									bottom = bottomItemView.getY() + bottomItemView.getHeight() - bottomTopDiff;
								}
							}
						}
					}

					break;
				}
			}
		}

		return true;
	}

    public void redrawItems() {
        for (int index = 0; index < this.itemViews.size(); index++) {
            ImageMergeEditorItemView itemView = this.itemViews.get(index);
            itemView.updateButtons();
        }
    }

    /**
     * Puts the rows back into a stacked layout after a drag: it hides the top button and the arrow
     * hints, turns scrolling back on, drops both drag targets and shows every row's edit buttons.
     */
    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void layoutItems() {
		Log.e("first item y ", firstItemY + "");
        this.hideTopButton();
		if (arrowHint != null) {
			arrowHint.upArrow.setVisibility(View.GONE);
			arrowHint.downArrow.setVisibility(View.GONE);
			arrowHint.downArrow.clearAnimation();
			arrowHint.upArrow.clearAnimation();
		}
		scrollView.setEnableScrolling(true);

        if (dragController != null) {
			dragController.topItem = null;
			dragController.bottomItem = null;
        }

        for (ImageMergeEditorItemView itemView : itemViews) {
        	itemView.showEditButtons();
        }

        // In caption mode all rows are spaced evenly, starting from the first row's y, by the next
        // row's height minus its overlap with the current row. For example, rows at 0 and 900,
        // each 1000 high, give steps of 900. This branch returns without updating the expected
        // height.
        if (ImageMergeUtils.captionMode && currentItemView != null) {
            if (currentItemView.nextItemView != null) {
                // 下方留白
                int bottom = (int) (currentItemView.getY() + currentItemView.getHeight());
                float emptyHeight = bottom - currentItemView.nextItemView.getY();

                int lastHeigt = (int) (currentItemView.nextItemView.getHeight() - emptyHeight);

                if (itemViews.size() > 0) {
                    float startY = itemViews.get(0).getY();
                    for (int index = 0; index < itemViews.size(); index++) {
                        ImageMergeEditorItemView itemView = itemViews.get(index);
                        itemView.setY(startY);
                        startY += lastHeigt;
                    }
                }
            }
            return;
        }

        if (itemViews.size() > 0) {
            ImageMergeEditorItemView itemView = itemViews.get(0);

            float bottom = itemView.getY() + itemView.getHeight();
            float emptyHeight = 0;
            if (itemView.nextItemView != null) {
                emptyHeight = bottom - itemView.nextItemView.getY();
            }

            float firstY = itemView.getY();
            float otherY = 0;
            float lastY = itemView.imageView.getY();
			// The first row is set at its saved move-up y less its image offset.
			itemView.setY(itemView.getMoveUpY() - lastY);
			itemView.alignTopButton();

            for (int index = 1; index < itemViews.size(); index++) {
                ImageMergeEditorItemView nextItemView = itemViews.get(index);

                // Each row is set at the previous row's new bottom minus the overlap measured
                // before any row in this loop moved.
                float top = itemView.getY() + itemView.getHeight();

                float nextEmptyHeight = 0;
                if (nextItemView.nextItemView != null) {
                    nextEmptyHeight = nextItemView.getY() + nextItemView.getHeight() - nextItemView.nextItemView.getY();
                }

                nextItemView.setY(top - emptyHeight);

                float nextLastY = nextItemView.getY() + nextItemView.getHeight();

                otherY = nextLastY;
                Log.e("item height", nextItemView.imageView.getHeight() + "");

                emptyHeight = nextEmptyHeight;
                itemView = nextItemView;
            }

			float expectLastY = otherY;
            // The last row's bottom becomes the content height; with a single row the loop does
            // not run and 0 is passed.
            this.scrollContentView.setExpectedHeight((int) expectLastY);
        }
    }

    public void setCallback(HintTargetCallback callback) {
        this.callback = callback;
    }

    public void updateCaptionVisibility() {
		if (ImageMergeUtils.captionMode) {
			// Only the visibility changes; VISIBLE in caption mode, GONE otherwise.
			if (this.captionMessage == null) return;
			this.captionMessage.setVisibility(View.VISIBLE);
		} else {
			if (this.captionMessage == null) return;
			this.captionMessage.setVisibility(View.GONE);
		}
    }

    public void setEditorActivity(EditorActivity editorActivity) {
        this.editorActivity = editorActivity;
    }

    public void showTopButton() {
        // INVISIBLE in hideTopButton keeps the space these take in the layout, unlike GONE.
        this.topButton.setVisibility(VISIBLE);
	    this.topSeparator.setVisibility(VISIBLE);
    }

    public void hideTopButton() {
	    this.topButton.setVisibility(INVISIBLE);
	    this.topSeparator.setVisibility(INVISIBLE);
    }

	public void setPhotoInfoList(List<PreviewItem> photoInfoList) {
		this.photoInfoList = photoInfoList;
	}

	/**
	 * Needs photoInfoList set and this view laid out, because getWidth() sets every row's width; a
	 * width of 0 gives rows of height 0.
	 */
	public void buildItemViews() {
        itemViews = new ArrayList<ImageMergeEditorItemView>();
		ImageMergeEditorItemView previousView = null;
		for (int index = 0; index < photoInfoList.size(); index++) {
			PreviewItem photoInfo = photoInfoList.get(index);

			ImageMergeEditorItemView itemView = new ImageMergeEditorItemView(this.getContext());

			if (previousView != null) {
                itemView.previousItemView = previousView;
                previousView.nextItemView = itemView;
            }

            // Each row gets its own callback that pairs it with this editor.
            itemView.setCallback(new ImageMergeEditorCallback(this, itemView));
            itemView.bindItem(photoInfo);

            itemViews.add(itemView);
		    previousView = itemView;
        }

		int lastY = 0;
		int itemHeight = 0;

		for (int index = 0; index < photoInfoList.size(); index++) {
			PreviewItem item = photoInfoList.get(index);

			ImageMergeEditorItemView itemView = itemViews.get(index);
			if (index == 0) {
				// Only the first item offers its top edge for cropping.
				itemView.showTopButton();
			}

			// The row height keeps the image's shape at the view's width: for example, width 1080
			// with 1000 and 2000 from these calls gives 1080 / 1000 * 2000 = 2160.
			int rotatedWidth = ImageMergeUtils.getRotatedHeight(item.path);
			int rotatedHeight = ImageMergeUtils.getRotatedWidth(item.path);

			float scrollContentWidth = getWidth();
			itemHeight = (int) (scrollContentWidth / rotatedWidth * rotatedHeight);

			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) scrollContentWidth, itemHeight);
			// The top margin is the sum of the heights above, so at first the rows are stacked
			// with no overlap.
			layoutParams.setMargins(0, lastY, 0, 0);

			lastY = lastY + itemHeight;

			// Inserting at child index 0 puts each new row behind the ones added before it, so
			// where two rows overlap the upper row is drawn over the lower one.
			scrollContentView.addView(itemView, 0, layoutParams);
		}

		// Sets the scroll content height to the total of all row heights.
		scrollContentView.setExpectedHeight(lastY);
    }

	/** A row's link back to the editor. */
	public static class ImageMergeEditorCallback implements HintCallback {
		public final ImageMergeEditorView editorView;
		public final ImageMergeEditorItemView item;

		public ImageMergeEditorCallback(ImageMergeEditorView editorView, ImageMergeEditorItemView item) {
			this.editorView = editorView;
			this.item = item;
		}
	}

	/** The tab bar's link back to the editor. */
	public static class TabBarListener implements ImageLoadListener {
		public final ImageMergeEditorView editorView;

		public TabBarListener(ImageMergeEditorView editorView) {
			this.editorView = editorView;
		}
	}
}
