/*
 * Lists the user's own submitted questions. Each row shows the title, status, view and reply
 * counts and creation time, and the status picks the status colour and decides whether the
 * operation bar and its update button appear. Both row buttons post to the server with appId plus
 * the stored user's sessionId and token, and send empty strings when no user record exists. Each
 * hands the response to a CallBack tagged with an operation type and the row's id. The callback
 * shows a shared loading dialog while the request runs, then either removes the item and redraws
 * the list (type 1) or opens the edit screen for a result (type 2).
 */
package com.seltatro.tongnan.adapter;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.PoliticsIssueActivity;
import com.seltatro.tongnan.bean.response.WzAdd_back;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.PoliticsHomeVo;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.http.MainCallBack;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.view.LoadingDialog;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The context must be an Activity, because both the loading dialog and the edit screen launch cast
 * it to one.
 */
public class MyPoliticsAdapter extends BaseAdapter {
	private Context context;
	private int layoutId;
	/**
	 * Held by reference from the constructor argument, so removals made by the delete callback
	 * also change the caller's list.
	 */
	private List<PoliticsHomeVo> pliticsHomeVos;
	/**
	 * Created on first use and reused for every later request, so overlapping requests share one
	 * dialog instance.
	 */
	private LoadingDialog progressDialog = null;
	
	/**
	 * Request code for startActivityForResult when the edit screen opens; the hosting Activity
	 * receives it back in onActivityResult.
	 */
	private final int WANTPOLIT_BACK_SUCESS = 291;
	
	public MyPoliticsAdapter(Context context,List<PoliticsHomeVo> pliticsHomeVos,
			int layoutId){
		this.context = context;
		this.layoutId = layoutId;
		this.pliticsHomeVos = pliticsHomeVos;
	}
	
	@Override
	public int getCount() {
		return pliticsHomeVos.size();
	}

	@Override
	public Object getItem(int position) {
		return pliticsHomeVos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		View view;
		if (convertView == null){
			viewHolder = new ViewHolder();
			// Inflating with a null parent means the root's layout attributes from the XML are not
			// applied as layout params.
			view = LayoutInflater.from(context).inflate(layoutId, null);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.politics_home_title);
			viewHolder.tvStatus = (TextView) view.findViewById(R.id.plitics_home_status);
			viewHolder.tvReadCount = (TextView) view.findViewById(R.id.plitics_home_read_count);
			viewHolder.tvComentCount = (TextView) view.findViewById(R.id.plitics_home_coment_count);
			viewHolder.tvTime = (TextView) view.findViewById(R.id.pliticts_home_times);
			viewHolder.tvUpdate = (TextView) view.findViewById(R.id.politics_update);
			viewHolder.tvDelete = (TextView) view.findViewById(R.id.politics_delete);
			viewHolder.rlOperation = (RelativeLayout) view.findViewById(R.id.politics_operation);
			view.setTag(viewHolder);
		}else{
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
			// A recycled row starts with the operation bar hidden, so a row last used for a
			// pending or refused item does not keep showing it.
			resetViewHolder(viewHolder);
		}
			final PoliticsHomeVo politicsHomeVo = pliticsHomeVos.get(position);
			String status = politicsHomeVo.getStatus();
			viewHolder.tvTitle.setText(politicsHomeVo.getTitle());
			viewHolder.tvStatus.setText(status);
			// Statuses are matched by exact string equality, so a null status throws here. Pending
			// shows the bar and the update button, refused shows the bar without update, accepted
			// hides both, and the other matches only change the colour.
			if (status.equals("已回复")) {
				viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.plitics_status_replied));
			} else if (status.equals("待审核")) {
				viewHolder.rlOperation.setVisibility(View.VISIBLE);
				viewHolder.tvUpdate.setVisibility(View.VISIBLE);
				viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.plitics_status_pending_audit));
			} else if (status.equals("已转交")) {
				viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.plitics_status_forwarded));
			} else if (status.equals("已受理")) {
				viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.plitics_status_accepted));
				viewHolder.rlOperation.setVisibility(View.GONE);
				viewHolder.tvUpdate.setVisibility(View.GONE);
			} else if (status.equals("删除")) {
				viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.politics_ttitle_backgroup));
			}else if (status.equals("已拒绝")) {
				viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.politics_refuse_tv_font));
				viewHolder.rlOperation.setVisibility(View.VISIBLE);
				viewHolder.tvUpdate.setVisibility(View.GONE);
			}
			// Concatenating with an empty string turns the counts into text, so setText receives a
			// CharSequence rather than a number.
			viewHolder.tvReadCount.setText(""+politicsHomeVo.getViewCount());
			viewHolder.tvComentCount.setText(""+politicsHomeVo.getReplyCount());
			viewHolder.tvTime.setText(politicsHomeVo.getCreateTime());
			
			
			// Posts to wz/add.html with the user credentials. The row id goes only to the type 2
			// callback, which uses it to find the row and open the edit screen.
			viewHolder.tvUpdate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					UserDao userDao = new UserDao(context);
					// The stored user is always looked up with id 1; a missing record sends empty
					// sessionId and token instead of stopping the request.
					UserClass uc = userDao.queryForId(1);
					RequestParams params = new RequestParams(Net.URL
							+ "wz/add.html");
					params.addBodyParameter("appId", Configs.appId);
					if (uc == null) {
						params.addBodyParameter("sessionId", "");
						params.addBodyParameter("token", "");
					} else {
						params.addBodyParameter("sessionId",
								uc.getSessionId());
						params.addBodyParameter("token", uc.getToken());
					}
					RequestParams params1 = HttpsUtils.setXtuilsHttps(params);
					x.http().post(params1,
							new CallBack(2,
									politicsHomeVo.getId()));
					}
				});
			
			viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The entry leaves the backing list only when the delete callback succeeds,
					// which then calls notifyDataSetChanged.
					deleteMyPolitics(String.valueOf(politicsHomeVo.getId()));
				}
			});
		return view;
	}
	
	/**
	 * Kept as the row view's tag so recycled rows skip the findViewById lookups.
	 */
	class ViewHolder{
		TextView tvTitle,tvStatus,tvReadCount,tvComentCount,tvTime,tvUpdate,tvDelete;
		RelativeLayout rlOperation;
	}
	
	
	private void resetViewHolder(ViewHolder viewHolder){
		viewHolder.rlOperation.setVisibility(View.GONE);
	}
	
	/**
	 * The id arrives as text and is parsed back to a long for the callback, so a non-numeric id
	 * throws NumberFormatException before any request is sent.
	 */
	private void deleteMyPolitics(String id){
		UserDao userDao = new UserDao(context);
		UserClass uc = userDao.queryForId(1);
		RequestParams params = new RequestParams(Net.URL
				+ "wz/del.html");
		params.addBodyParameter("appId", Configs.appId);
		if (uc == null) {
			params.addBodyParameter("sessionId", "");
			params.addBodyParameter("token", "");
		} else {
			params.addBodyParameter("sessionId",
					uc.getSessionId());
			params.addBodyParameter("token", uc.getToken());
		}
		params.addBodyParameter("id", id);
		RequestParams params1 = HttpsUtils.setXtuilsHttps(params);
		// The callback uses the id to remove the entry once the delete succeeds.
		x.http().post(params1,
				new CallBack(1, Long.parseLong(id)));
	}

	/**
	 * One instance per request; type selects what a successful response does, and politcsId
	 * identifies the row it acts on.
	 */
	public class CallBack extends MainCallBack {
		private int type;// 1删除我的问政 ，2更新我的问政
		private long politcsId;

		public CallBack(int type, long politcsId) {
			this.type = type;
			this.politcsId = politcsId;
		}

		@Override
		public void onStarted() {
			showProgressDialog();
		}

		@Override
		public void onMySuccess(String result) {
			Gson gson = new Gson();
			// Both operations read the same response shape. A code equal to
			// Configs.WANT_LOGIN_CODE leaves the list and the screen untouched.
			WzAdd_back add_back = gson.fromJson(result, WzAdd_back.class);
			if (type == 1) {
				if (add_back.code == Configs.WANT_LOGIN_CODE) {

				} else {// 判断是否没有权限提交问政
					// Removes only the first entry with a matching id, then redraws. For example,
					// ids [5, 9, 9] with politcsId 9 leave [5, 9]; if nothing matches, the list is
					// unchanged but still redrawn.
					for (int i = 0; i < pliticsHomeVos.size(); i++) {
						if (pliticsHomeVos.get(i).getId() == politcsId) {
							pliticsHomeVos.remove(i);
							break;
						}
					}
					notifyDataSetChanged();
				}
			} else if (type == 2) {
				if (add_back.code == Configs.WANT_LOGIN_CODE) {
				} else {// 判断是否没有权限提交问政
					Intent intent = new Intent(context,
							PoliticsIssueActivity.class);
					intent.putExtra("politics_id", politcsId);
					intent.putExtra("update_issue", "update_issue");
					// The edit screen shows the question as the list holds it.
					for (PoliticsHomeVo vo : pliticsHomeVos) {
						// The loop does not stop at a match, so if several entries share the id,
						// the last one is the one sent.
						if (vo.getId() == politcsId) {
							intent.putExtra("politics", vo);
						}
					}
					// The raw response string is attached only when its data list is non-empty, so
					// the extra is absent when data is null or empty.
					if (add_back.data != null && add_back.data.size() > 0) {
						intent.putExtra("collectUserString", result);
					}
					 ((Activity) context).startActivityForResult(intent,
					 WANTPOLIT_BACK_SUCESS);
				}
			}
		}

		@Override
		public void onFinished() {
			dismissProgressDialog();
		}

		/**
		 * Cancellations and errors get no handling of their own; the dialog is still closed
		 * through onFinished.
		 */
		@Override
		public void onCancelled(Callback.CancelledException arg0) {

		}

		@Override
		public void onError(Throwable arg0, boolean arg1) {

		}

		@Override
		public void onLoading(long arg0, long arg1, boolean arg2) {
		}

		@Override
		public void onWaiting() {
		}
	}
	
	/**
	 * Shows the dialog only when it is not already added, visible or being removed. Any fragment
	 * still tagged loading is removed in the same transaction so two are not stacked, and the
	 * back-stack entry lets the Back key pop the dialog.
	 */
	private void showProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new LoadingDialog();
		}
		if (!progressDialog.isAdded() && !progressDialog.isVisible()
				&& !progressDialog.isRemoving()) {
			FragmentTransaction transaction = ((Activity) context).getFragmentManager().beginTransaction();
			Fragment fragment = ((Activity) context).getFragmentManager()
					.findFragmentByTag("loading");
			if (fragment != null) {
				transaction.remove(fragment);
			}
			transaction.addToBackStack(null);
			progressDialog.show(transaction, "loading");
		}
	}

	private void dismissProgressDialog() {
		// Exceptions from dismiss are caught and printed so that a late response cannot crash the
		// screen.
		if (progressDialog != null && !progressDialog.isHidden()) {
			try {
				progressDialog.isRemoving();
				progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
