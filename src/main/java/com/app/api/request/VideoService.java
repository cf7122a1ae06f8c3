/*
 * Wraps the video, reward and music endpoints in one shared object behind VideoApi. Each method
 * builds a URL with AppContext.buildUrl, adds query or form parameters, and passes the request
 * with AppContext's headers to HTTPCaller, naming the class to parse the reply into and a tag
 * string. List methods take the previous page's response and work out the next page number from
 * its current_page and total_page. The only state kept is the handle of the latest file download,
 * shared by downloadFile and cancelDownload.
 */
package com.app.api.request;

import com.app.api.ResultCallback;
import com.app.api.VideoApi;
import com.app.model.AppContext;
import com.app.model.SimpleListener;
import com.app.model.bean.VideoCreateB;
import com.app.model.net.HTTPCaller;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.ListP;
import com.app.model.protocol.MineListP;
import com.app.model.protocol.MusicListP;
import com.app.model.protocol.ReceiveList;
import com.app.model.protocol.ReportVideoTypeList;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.VideoB;
import com.app.model.protocol.bean.VideoLikeNum;
import com.loopj.android.http.RequestHandle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class VideoService implements VideoApi {
	
	/**
	 * getInstance creates this lazily, with no locking.
	 */
	private static VideoService instance = null; 
	private RequestHandle requestHandle = null;
	
	public static VideoService getInstance() {
		if (instance == null) {
			instance = new VideoService();
		}
		return instance;
	}

	private VideoService() {
		  
	}
	/**
	 * 获取关注的人（朋友）的视频列表
	 */
	@Override
	public void loadVideoList(ListP requestP, ResultCallback<ListP> callback) {
		String url = AppContext.getInstance().buildUrl("/api/videos/follow_list");
		// A null request fetches page 1. Otherwise the next page is clamped to total_page: current
		// 2 of 5 gives 3, while current 5 of 5 gives 6, clamped to 5, which fetches the last page
		// again.
		int index = 1;
		if (requestP != null) {
			index = requestP.getCurrent_page() + 1;
			if (index >= requestP.getTotal_page()) {
				index = requestP.getTotal_page();
			}
		}
		// The format call only fills in the page number.
		url = String.format(url + "?page=%d", index);
		HTTPCaller.Instance().get(ListP.class, "getFollowList", url, AppContext.getInstance().getHeaders(), callback);
	}
	/**
	 * 获取附近的视频
	 */
	public  void getLocationList(ListP requestP, ResultCallback<ListP> callback)
	{
		String url = AppContext.getInstance().buildUrl("/api/videos/location_list");
		// Same paging rule as loadVideoList, against the location endpoint.
		int index = 1;
		if (requestP != null) {
			index = requestP.getCurrent_page() + 1;
			if (index >= requestP.getTotal_page()) {
				index = requestP.getTotal_page();
			}
		}
		url = String.format(url + "?page=%d", index);
		HTTPCaller.Instance().get(ListP.class, "getLocationList", url, AppContext.getInstance().getHeaders(), callback);
	}
	/**
	 * 获取推荐的视频帖子
	 */
	public void getRecommendList(ListP requestP, ResultCallback<ListP> callback)
	{
		String url = AppContext.getInstance().buildUrl("/api/videos/recommend_list");
		// Same paging rule again; only the endpoint and tag differ.
		int index = 1;
		if (requestP != null) {
			index = requestP.getCurrent_page() + 1;
			if (index >= requestP.getTotal_page()) {
				index = requestP.getTotal_page();
			}
		}
		url = String.format(url + "?page=%d", index); 
		HTTPCaller.Instance().get(ListP.class, "getrecommendList", url, AppContext.getInstance().getHeaders(), callback);
	}
	/**
	 * 上传（提交）一个视频帖子
	 */
	@Override
	public void createVideo(VideoCreateB param, ResultCallback<VideoB> callback, SimpleListener simpleListener) {
		String url = AppContext.getInstance().buildUrl("/api/videos/upload");
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// The local file path goes in the "file" field, and width and height go as decimal
		// strings. simpleListener and callback are both handed to postFile, and the tag is null.
		params.add(new BasicNameValuePair("file", param.filePath));
		params.add(new BasicNameValuePair("from", param.from));
		params.add(new BasicNameValuePair("content", param.content));
		params.add(new BasicNameValuePair("height", param.height+""));
		params.add(new BasicNameValuePair("width", param.width+""));
		HTTPCaller.Instance().postFile(VideoB.class, null, url, AppContext.getInstance().getHeaders(), params, simpleListener,callback);
	}
	/**
	 * 我自己上传的 视频列表
	 */
	@Override
	public void loadMyVideos(MineListP requestP, ResultCallback<MineListP> callback) {
		String url = AppContext.getInstance().buildUrl("/api/videos/list");
		int index = 1;
		// A current_page of 0 means nothing has loaded yet, so page 1 is fetched. requestP must
		// still be non-null, because its user_id is read below.
		if (requestP != null && requestP.getCurrent_page()!=0) {
			index = requestP.getCurrent_page() + 1;
			if (index >= requestP.getTotal_page()) {
				index = requestP.getTotal_page();
			}
		}
		url += "?user_id="+requestP.getUser_id()+"&page=" + index;
		HTTPCaller.Instance().get(MineListP.class, "list", url, AppContext.getInstance().getHeaders(), callback);
	}

	/**
	 * 取消视频下载
	 */
	@Override
	public void cancelDownload() {
		if (requestHandle!=null) {
			// Cancels only the latest download started by downloadFile, allowing its thread to
			// be interrupted.
			requestHandle.cancel(true);
		}
	}

	/**
	 * 下载一个视频文件到本地
	 * @param url 指定文件路径
	 * @param file 输出的文件
	 */
	@Override
	public void downloadFile(String url, File file, ResultCallback<Boolean> callback, SimpleListener listener){
		// Keeps only this call's handle, replacing any earlier one, so cancelDownload can stop
		// this transfer.
		requestHandle =  HTTPCaller.Instance().getFile(url, null,  new VideoFileHandler(this, file, listener, callback)); 
	}
	/**
	 * 获取我点赞过的视频列表
	 */
	@Override
	public void loadLikedVideos(ListP requestP, ResultCallback<ListP> callback) {
		String url = AppContext.getInstance().buildUrl("/api/videos/my_like_list");
		int index = 1;
		if (requestP != null && requestP.getCurrent_page()!=0) {
			index = requestP.getCurrent_page() + 1;
			// The total_page > 0 guard stops an unknown total of 0 from pulling the page down to
			// 0. For example, current 3 with total 0 requests page 4, and current 4 of 4 stays at
			// 4.
			if (requestP.getTotal_page() > 0 && index >= requestP.getTotal_page()) {
				index = requestP.getTotal_page();
			}
		}
		// requestP must be non-null here, since user_id is read from it even on the first-page
		// path.
		url  = url  + "?user_id="+requestP.getUser_id()+"&page=" + index;
		HTTPCaller.Instance().get(ListP.class, "getMyLikeList", url, AppContext.getInstance().getHeaders(), callback);
	}
	/**
	 * 点赞，返回点赞数
	 */
	@Override
	public void likeVideo(String requestP, ResultCallback<VideoLikeNum> callback){
		String url = AppContext.getInstance().buildUrl("/api/videos/like");
		List<BasicNameValuePair> params = new  ArrayList<BasicNameValuePair>();
		// The video id is sent exactly as given, in the form field "id".
		params.add(new BasicNameValuePair("id", requestP));
		HTTPCaller.Instance().post(VideoLikeNum.class, "listVideo", url, AppContext.getInstance().getHeaders(), params, callback);
	}
	/**
	 * 取消点赞
	 */
	@Override
	public void unlikeVideo(String requestP, ResultCallback<VideoLikeNum> callback){
		String url = AppContext.getInstance().buildUrl("/api/videos/unlike");
		List<BasicNameValuePair> params = new  ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("id", requestP) );
		HTTPCaller.Instance().post(VideoLikeNum.class, "unLikeVideo", url, AppContext.getInstance().getHeaders(), params, callback);
	}
	/**
	 * 点赞过的用户 列表
	 */
	@Override
	public void loadVideoUsers(UserListP requestP, ResultCallback<UserListP> callback)
	{
		String url = AppContext.getInstance().buildUrl("/api/videos/like_list");
		int index = 1;
		// A null request or a request with no users list keeps page 1; the empty block is only
		// there to skip the paging branch.
		if (requestP == null || requestP.getUsers()==null) {
			
		}
		else if (requestP != null && requestP.getCurrent_page()!=0) {
			index = requestP.getCurrent_page() + 1;
			if (index >= requestP.getTotal_page()) {
				index = requestP.getTotal_page();
			}
		}
		// The request's user_id is sent under the query name "id".
		url = url + "?id="+requestP.getUser_id()+"&page=" + index;
		HTTPCaller.Instance().get(UserListP.class, "getVideoLikeUserList", url, AppContext.getInstance().getHeaders(), callback);
	}
	@Override
	public void getVideoDetail(String video_id,
			ResultCallback<VideoB> callback) {
		String url = AppContext.getInstance().buildUrl("/api/videos/show");
		// The id is appended to the query string as given.
		url += "?id="+video_id;
		HTTPCaller.Instance().get(VideoB.class, "getVideo", url, AppContext.getInstance().getHeaders(), callback);
		
	}
	@Override
	public void deleteVideo(String video_id,
			ResultCallback<GeneralResultP> callback) { 
		String url = AppContext.getInstance().buildUrl("/api/videos/delete");
		List<BasicNameValuePair> params = new  ArrayList<BasicNameValuePair>();
		// This endpoint takes "video_id", while like, unlike, complaint and view send "id".
		params.add(new BasicNameValuePair("video_id", video_id) );
		HTTPCaller.Instance().post(GeneralResultP.class, "deleteVideo", url, AppContext.getInstance().getHeaders(), params, callback);
		
	}

	@Override
	public void getReportTypes(ResultCallback<ReportVideoTypeList> callback) {
		String url = AppContext.getInstance().buildUrl("/api/videos/complaint_reason");
		// Loads the complaint reasons; the id of the one chosen is what reportVideo sends as
		// type_id.
		HTTPCaller.Instance().get(ReportVideoTypeList.class, "getReportVideoType", url, AppContext.getInstance().getHeaders(), callback);;
		
	}

	@Override
	public void reportVideo(long video_id,int complaint_type_id,
			ResultCallback<GeneralResultP> callback) { 
		String url = AppContext.getInstance().buildUrl("/api/videos/complaint");
		List<BasicNameValuePair> params = new  ArrayList<BasicNameValuePair>();
		// Both numbers become decimal strings, such as 42 to "42".
		params.add(new BasicNameValuePair("id",String.valueOf(video_id) ) );
		params.add(new BasicNameValuePair("type_id",String.valueOf(complaint_type_id) ) );
		HTTPCaller.Instance().post(GeneralResultP.class, "reportVideo", url, AppContext.getInstance().getHeaders(), params, callback);
		
		
	}
	@Override
	public void loadReceivedList(ReceiveList requestP,
			ResultCallback<ReceiveList> callback) {
		String url = AppContext.getInstance().buildUrl("/api/rewards/receive_list");
		int index = 1;
		 
		// Same guarded paging as loadLikedVideos, keyed by the request's video_id, so requestP
		// must be non-null.
		if (requestP != null && requestP.getCurrent_page()!=0) {
			index = requestP.getCurrent_page() + 1;
			if (requestP.getTotal_page() > 0 && index >= requestP.getTotal_page()) {
				index = requestP.getTotal_page();
			}
		}
		url  = url  + "?video_id="+requestP.getVideo_id()+"&page=" + index;
		HTTPCaller.Instance().get(ReceiveList.class, "getReceiveList", url, AppContext.getInstance().getHeaders(), callback);

		
	}
	//分享视频
	@Override
	public void reportShare(long videoId, String type,
			ResultCallback<GeneralResultP> callback) {
		String url = AppContext.getInstance().buildUrl("/api/videos/share");
		List<BasicNameValuePair> params = new  ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("video_id",String.valueOf(videoId) ) );
		// type is passed through unchanged.
		params.add(new BasicNameValuePair("type",type) );
		HTTPCaller.Instance().post(GeneralResultP.class, "videoShareSuccess", url, AppContext.getInstance().getHeaders(), params, callback);
	}
	
	@Override
	public void reportPlayed(long videoId,
			ResultCallback<GeneralResultP> callback) {
		String url = AppContext.getInstance().buildUrl("/api/videos/view");
		List<BasicNameValuePair> params = new  ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("id",String.valueOf(videoId) ) );
		// A playback report sends only the video id, under "id".
		HTTPCaller.Instance().post(GeneralResultP.class, "videoPlayCompletion", url, AppContext.getInstance().getHeaders(), params, callback);
	}
	@Override
	public void loadMusicList(MusicListP requestP, ResultCallback<MusicListP> callback) {
		String url = AppContext.getInstance().buildUrl("/api/musics/list");
		int index = 1;
		// A null request or a null music list means first load, so page 1 is used.
		if (requestP == null || requestP.getMusics()==null) {
			
		}
		else if (requestP != null && requestP.getCurrent_page()!=0) {
			index = requestP.getCurrent_page() + 1;
			if (requestP.getTotal_page() > 0 && index >= requestP.getTotal_page()) {
				index = requestP.getTotal_page();
			}
		}
		// A menu_id of 0 drops the filter. For example, menu_id 3 on page 2 gives
		// "?menu_id=3&page=2", and menu_id 0 gives "?page=2".
		if(requestP == null || requestP.getMenu_id()==0)
		{
			url = url + "?page=" + index;
		}else {
			url = url + "?menu_id="+requestP.getMenu_id()+"&page=" + index;
		}
		
		HTTPCaller.Instance().get(MusicListP.class, "getMusicList", url, AppContext.getInstance().getHeaders(), callback);
	}
}
