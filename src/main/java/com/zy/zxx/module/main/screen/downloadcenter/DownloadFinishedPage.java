/*
 * Pager tab that lists finished lesson-replay downloads, grouped under header rows, and lets the
 * user delete one through a swipe menu. Selecting the tab turns on the refresh spinner and sends
 * message 3806. Results arrive through loadTasks, which wraps each LessonReplayDownloadTaskEntity
 * in a SubDownloadTask and passes the list to DownloadFinishedView.showTasks; that call stops the
 * spinner. GroupAdapter keeps its own copy of the list, treats a task whose taskId is 0 as a
 * header, and on delete may also drop the neighbouring row. getView must run before onSelected,
 * loadTasks or any delete, because finishedView is created there.
 */
package com.zy.zxx.module.main.screen.downloadcenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.component.pager.MultiPagerItem;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.business.entity.LessonReplayDownloadTaskEntity;
import com.galvevio.download.main.tasks.BaseTask;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;
import com.zy.zxx.R;
import com.zy.zxx.download.CourseDownloader;
import com.zy.zxx.module.main.screen.downloadcenter.bean.SubDownloadTask;

import java.util.ArrayList;
import java.util.List;

public class DownloadFinishedPage implements MultiPagerItem, ICommandReceiver {

	public static ChangeQuickRedirect changeQuickRedirect;

	private Context context;
	private IObserver observer;
	/**
	 * Created in getView; onSelected, loadTasks and GroupAdapter.removeTask all dereference it.
	 */
	private DownloadFinishedView finishedView;
	private DownloadTaskTrash taskTrash;
	/**
	 * Cleared and refilled by each loadTasks call. The adapter copies it in setTasks, so swipe
	 * deletions change only the adapter's list and not this one.
	 */
	private List<SubDownloadTask> tasks;

	public DownloadFinishedPage(Context context, IObserver observer) {
		this.context = context;
		this.observer = observer;
		this.taskTrash = new DownloadTaskTrash();
		this.tasks = new ArrayList<>();
	}

	@Override public View getView() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4872, new Class[0], View.class);
		if (result.isSupported) {
			return (View) result.result;
		}
		finishedView = new DownloadFinishedView(context);
		return finishedView;
	}

	/**
	 * The spinner is forced on and onRefresh is called directly, because
	 * SwipeRefreshLayout.setRefreshing(true) does not fire the refresh listener itself.
	 */
	@Override public void onSelected() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4873, new Class[0], void.class).isSupported) {
			return;
		}
		finishedView.startRefreshing();
		finishedView.onRefresh();
	}

	@Override public void onDeselected() {

	}

	@Override public void onInstantiate() {

	}

	@Override public void onDestroy() {

	}

	@Override public Drawable getNormalIcon() {
		return null;
	}

	@Override public Drawable getSelectedIcon() {
		return null;
	}

	@Override public String getTitle() {
		return null;
	}

	/**
	 * Rebuilds the list from scratch on each call. An empty input clears the page and makes
	 * showTasks show the empty view; a null input throws in the loop.
	 */
	public void loadTasks(List<LessonReplayDownloadTaskEntity> taskEntities) {
		if (PatchProxy.proxy(new Object[]{taskEntities}, this, changeQuickRedirect, false, 4874, new Class[]{List.class}, void.class).isSupported) {
			return;
		}
		tasks.clear();
		for (LessonReplayDownloadTaskEntity taskEntity : taskEntities) {
			tasks.add(new SubDownloadTask(taskEntity));
		}
		finishedView.showTasks(tasks);
		// The count includes any header entries, meaning tasks with taskId 0.
		taskTrash.setCheckedCount(tasks.size());
	}

	@Override public boolean receiveCommand(int i, IContainer iContainer, IContainer iContainer1) {
		return false;
	}

	/**
	 * Body view: a SwipeRefreshLayout inflated from downloading_layout that wraps the swipe-menu
	 * list and the empty-state view. The pull gesture and onSelected both end in onRefresh.
	 */
	class DownloadFinishedView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener{

		public static ChangeQuickRedirect changeQuickRedirect;

		private SwipeRefreshLayout refreshLayout;
		private SwipeRecyclerView recyclerView;
		private GroupAdapter adapter;
		private View emptyView;

		private Context context;

		public DownloadFinishedView(Context context) {
			super(context);
			this.context = context;
			initViews(context);
		}

		public void startRefreshing() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4875, new Class[0], void.class).isSupported) {
				return;
			}
			refreshLayout.setRefreshing(true);
		}

		/**
		 * Requests the list with message 3806, with key 120 set to 1. The spinner stays on until
		 * showTasks is called.
		 */
		@Override public void onRefresh() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4876, new Class[0], void.class).isSupported) {
				return;
			}
			Cargo cargo = Cargo.create();
			cargo.put(120, Integer.valueOf(1));
			observer.handleMessage(3806, cargo, null);
			cargo.clear();
		}

		/**
		 * Called from the constructor, so the adapter takes the page's observer as it is at that
		 * point.
		 */
		private void initViews(final Context context) {
			if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4877, new Class[]{Context.class}, void.class).isSupported) {
				return;
			}
			LayoutInflater inflater = LayoutInflater.from(context);
			// Inflated without a parent, so any root layout params in the XML are dropped; addView
			// at the end supplies MATCH_PARENT in both directions instead.
			refreshLayout = (SwipeRefreshLayout) inflater.inflate(R.layout.downloading_layout, null);
			recyclerView = refreshLayout.findViewById(R.id.rv_my_downloading);
			emptyView = refreshLayout.findViewById(R.id.empty_downloading_task_layout);
			recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
			adapter = new GroupAdapter(observer);
			refreshLayout.setOnRefreshListener(this);

			// Fills only the right-side menu with a delete entry, whose 100 dp width is converted
			// to pixels for the device density by ScreenUtil.dp2px; leftMenu stays empty.
			SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
					if (PatchProxy.proxy(new Object[]{leftMenu, rightMenu, new Integer(viewType)}, this, changeQuickRedirect, false, 4880, new Class[]{SwipeMenu.class, SwipeMenu.class, int.class}, void.class).isSupported) {
						return;
					}
					if (adapter.getItemViewType(viewType) == R.layout.item_download_finished){
						SwipeMenuItem deleteItem = new SwipeMenuItem(context);
						deleteItem.setText("\u5220\u9664");
						deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
						deleteItem.setBackgroundColor(Color.parseColor("#F85454"));
						deleteItem.setWidth(ScreenUtil.dp2px(context, 100.0F));
						deleteItem.setTextColor(Color.WHITE);
						rightMenu.addMenuItem(deleteItem);
					}
				}
			};

			recyclerView.setSwipeMenuCreator(swipeMenuCreator);

			// index is used as the row's position in the adapter's list. The download is deleted
			// from CourseDownloader first, then the row is removed.
			OnItemMenuClickListener menuClickListener = new OnItemMenuClickListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override public void onItemClick(SwipeMenuBridge menuBridge, int index) {
					if (PatchProxy.proxy(new Object[]{menuBridge, new Integer(index)}, this, changeQuickRedirect, false, 4881, new Class[]{SwipeMenuBridge.class, int.class}, void.class).isSupported) {
						return;
					}
					menuBridge.closeMenu();
					menuBridge.getDirection();
					menuBridge.getPosition();
					SubDownloadTask task = adapter.getTasks().get(index);
					BaseTask downloadTask = CourseDownloader.getInstance().getTask(task.getReplayTask().getTaskEntity().getTaskId());
					CourseDownloader.getInstance().deleteTask(downloadTask);
					adapter.removeTask(index);
				}
			};
			recyclerView.setOnItemMenuClickListener(menuClickListener);

			OnItemMoveListener moveListener = new OnItemMoveListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
					return true;
				}

				@Override public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
					if (PatchProxy.proxy(new Object[]{srcHolder}, this, changeQuickRedirect, false, 4882, new Class[]{RecyclerView.ViewHolder.class}, void.class).isSupported) {
						return;
					}
					srcHolder.getAdapterPosition();
				}
			};

			recyclerView.setAdapter(adapter);
			recyclerView.setOnItemMoveListener(moveListener);
			addView(refreshLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}

		/**
		 * Stops the spinner, gives the adapter its own copy of tasks, and shows the empty view
		 * only when the list is empty.
		 */
		public void showTasks(List<SubDownloadTask> tasks) {
			if (PatchProxy.proxy(new Object[]{tasks}, this, changeQuickRedirect, false, 4878, new Class[]{List.class}, void.class).isSupported) {
				return;
			}
			refreshLayout.setRefreshing(false);

			adapter.setTasks(tasks);
			if (tasks.isEmpty()) {
				emptyView.setVisibility(VISIBLE);
			} else {
				emptyView.setVisibility(GONE);
			}
		}

		/**
		 * Called by GroupAdapter.removeTask after the last rows are cleared. It only shows the
		 * empty view; showTasks is what hides it again.
		 */
		public void showEmptyView() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4879, new Class[0], void.class).isSupported) {
				return;
			}
			if (emptyView != null) {
				emptyView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * One flat list holds both headers and items. The layout id chosen in getItemViewType doubles
	 * as the view type, so onCreateViewHolder can inflate it directly.
	 */
	private class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		public static ChangeQuickRedirect changeQuickRedirect;

		private List<SubDownloadTask> tasks;
		private IObserver observer;

		public GroupAdapter(IObserver observer) {
			this.tasks = new ArrayList<>();
			this.observer = observer;
		}

		@Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 4883, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
			if (result.isSupported) {
				return (RecyclerView.ViewHolder) result.result;
			}
			View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
			if (viewType == R.layout.item_download_finished_header) {
				return new HeaderViewHolder(view);
			}
			return new ItemViewHolder(view);
		}

		@Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 4884, new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class).isSupported) {
				return;
			}
			final SubDownloadTask task = tasks.get(position);
			if (getItemViewType(position) == R.layout.item_download_finished_header) {
				HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
				viewHolder.titleView.setText(task.getReplayTask().getTitle());
			} else {
				ItemViewHolder viewHolder = (ItemViewHolder) holder;
				String clazzSeq = "";
				String clazzName = "";
				// Item titles are split on the full-width colon: the part before it, minus its
				// first two characters, becomes the sequence, and the part after it becomes the
				// name. For example, ab12：Fractions gives 12 and Fractions. With ab12 alone, the
				// sequence is set to 12, then titles[1] throws and is caught, so the name stays
				// empty.
				try {
					if (!TextUtils.isEmpty(task.getReplayTask().getTitle())) {
						String title = task.getReplayTask().getTitle();
						String[] titles = title.split("：");
						clazzSeq = titles[0].substring(2);
						clazzName = titles[1];
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				viewHolder.seqView.setText(String.format("第%s讲", clazzSeq));
				viewHolder.clazzNameView.setText(clazzName);
				// A new listener is set on every bind, so a recycled holder always plays the task
				// at its current position. It sends message 3800 with clazzPlanId under key 13 and
				// clazzType under key 148.
				viewHolder.playIcon.setOnClickListener(new View.OnClickListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override public void onClick(View v) {
						if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4889, new Class[]{View.class}, void.class).isSupported) {
							return;
						}
						Cargo cargo = Cargo.create();
						cargo.put(13, task.getReplayTask().getClazzPlanId());
						cargo.put(148, Integer.valueOf(task.getReplayTask().getClazzType()));
						observer.handleMessage(3800, cargo, null);
						cargo.clear();
					}
				});
			}
		}

		/**
		 * A taskId of 0 marks a header row; every other task is an item row.
		 */
		@Override public int getItemViewType(int position) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4885, new Class[]{int.class}, int.class);
			if (result.isSupported) {
				return (Integer) result.result;
			}
			SubDownloadTask task = tasks.get(position);
			if (task.getReplayTask().getTaskId() == 0L) {
				return R.layout.item_download_finished_header;
			}
			return R.layout.item_download_finished;
		}

		@Override public int getItemCount() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4886, new Class[0], int.class);
			if (result.isSupported) {
				return (Integer) result.result;
			}
			return tasks.size();
		}

		/**
		 * Returns the live list rather than a copy; the menu listener reads rows from it by
		 * position.
		 */
		List<SubDownloadTask> getTasks() {
			return tasks;
		}

		void setTasks(List<SubDownloadTask> tasks) {
			if (PatchProxy.proxy(new Object[]{tasks}, this, changeQuickRedirect, false, 4887, new Class[]{List.class}, void.class).isSupported) {
				return;
			}
			this.tasks.clear();
			this.tasks.addAll(tasks);
			notifyDataSetChanged();
		}

		/**
		 * Any delete on a list of two or fewer rows clears all of them and shows the empty view;
		 * for example, deleting A from [H, A] leaves an empty page.
		 */
		void removeTask(int position) {
			if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4888, new Class[]{int.class}, void.class).isSupported) {
				return;
			}
			if (this.tasks.size() <= 2) {
				this.tasks.clear();
				notifyDataSetChanged();
				finishedView.showEmptyView();
				return;
			} else {
				// For a row that is not last: when the rows on both sides have an empty
				// attachUserId, the row before it goes too. For example, in [H1, A, H2, B, C],
				// where H1 and H2 have none, deleting A at index 1 removes index 0 twice and
				// leaves [H2, B, C].
				if (position != this.tasks.size() -1) {
					if (TextUtils.isEmpty(this.tasks.get(position - 1).getReplayTask().getAttachUserId()) &&
							TextUtils.isEmpty(this.tasks.get(position + 1).getReplayTask().getAttachUserId())) {
						this.tasks.remove(position - 1);
						this.tasks.remove(position - 1);
						notifyDataSetChanged();
						return;
					}
					// Otherwise only this row goes, and notifyItemRemoved updates that single
					// position instead of rebinding the whole list.
					this.tasks.remove(position);
					notifyItemRemoved(position);
				} else {
					if (TextUtils.isEmpty(this.tasks.get(position - 1).getReplayTask().getAttachUserId())) {
						this.tasks.remove(position - 1);
						this.tasks.remove(position - 1);
						notifyDataSetChanged();
						return;
					}
					this.tasks.remove(position);
					notifyItemRemoved(position);
				}
			}

		}
	}

	/**
	 * Holds the title text of a header row.
	 */
	private static class HeaderViewHolder extends RecyclerView.ViewHolder {

		private TextView titleView;

		HeaderViewHolder(View itemView) {
			super(itemView);
			titleView = itemView.findViewById(R.id.tv_title);
		}
	}

	/**
	 * Holds the sequence text, name text and play button of one downloaded lesson row.
	 */
	private static class ItemViewHolder  extends RecyclerView.ViewHolder  {

		private TextView clazzNameView;
		private ImageView playIcon;
		private TextView seqView;

		ItemViewHolder(View itemView) {
			super(itemView);
			clazzNameView = itemView.findViewById(R.id.tv_clazz_name);
			playIcon = itemView.findViewById(R.id.iv_play_video);
			seqView = itemView.findViewById(R.id.tv_seq);
		}
	}
}
