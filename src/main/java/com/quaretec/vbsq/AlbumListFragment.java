/*
 * Shows albums in a two-column grid, loading the list over HTTP and falling back to an encoded
 * copy bundled in the raw resources when the request fails. onCreateView binds the views, builds
 * the adapter and starts loadData(); both the success path and the fallback path replace the
 * adapter's rows on the UI thread and hide the spinner. A tap on an album stores it in mCurAlbumVO
 * before deciding whether it opens at once, needs VIP, or must first be unlocked by a reward
 * video. The reward-video callbacks built in loadData() read that same field, so onItemClick has
 * to set it before the video is offered. The footer button opens a web page.
 */
package com.quaretec.vbsq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.android.vy.AbstractRewardVideo;
import com.android.vy.JlspUtil;
import com.android.vy.RewardVideo;
import com.android.vy.SplashUI;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quaretec.vbsq.vo.AlbumVO;
import com.nil.sdk.ui.BaseFragmentV4;
import com.nil.sdk.ui.BaseUtils;
import com.nil.vvv.utils.AdSwitchUtils;
import com.squareup.picasso.Picasso;
import com.xvx.sdk.payment.vo.OrderBeanV2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import caldara.app.applist.AppDataCache;
import caldara.app.applist.AppStateUtil;
import caldara.app.applist.CircleTransform;
import caldara.app.applist.ClickListener;
import caldara.app.applist.CipherUtil;
import caldara.app.applist.CountFormatUtil;
import caldara.app.applist.HttpUtil;
import caldara.app.applist.JsonTypeReference;
import caldara.app.applist.LogUtil;
import caldara.app.applist.NetworkUtil;
import caldara.app.applist.ResourceUtil;
import caldara.app.applist.ResultCallback;

import okhttp3.Call;
import okhttp3.Response;

public class AlbumListFragment extends BaseFragmentV4 implements ClickListener{

    Unbinder unbinder;

    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.loading)
    ProgressBar loading;

    /**
     * Holds the last loaded albums beyond the view's lifetime, so a recreated view builds its
     * adapter from them before the next load replaces them.
     */
    private ArrayList<AlbumVO> list;

    private AlbumAdapter adapter;

    /**
     * The album the user last tapped. The reward callbacks unlock this album, so it must hold the
     * album that triggered the video.
     */
    private AlbumVO mCurAlbumVO;

    /**
     * Created only when the Ys2 switch is on and left null otherwise; onItemClick only hands it to
     * popJlMore under that same switch.
     */
    private RewardVideo jlCategory;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v;
        v = inflater.inflate(R.layout.frag_aulbum_list,container,false);
        unbinder= ButterKnife.bind(this,v);

        adapter = new AlbumAdapter(R.layout.item_album,list);
        adapter.setAnimationEnable(true);
        GridLayoutManager glm = new GridLayoutManager(getContext(),2);
        glm.setOrientation(GridLayoutManager.VERTICAL);
        rv.setLayoutManager(glm);
        adapter.setOnItemClickListener(this);
        rv.setAdapter(adapter);

        // The footer is inflated without a parent because the adapter attaches it below the last
        // album row.
        View footView = inflater.inflate(R.layout.footer_vip_tips,null);
        adapter.addFooterView(footView);
        loadData();
        return v;
    }

    private void loadData() {
        ///加载激励视频
        if(AdSwitchUtils.Sws.Ys2.flag){
            // Each call to loadData(), meaning each new view, builds a new reward-video object for
            // this activity.
            jlCategory =new RewardVideo(getActivity(), true, new AbstractRewardVideo.XmbRewardVideoADListener() {
                @Override
                public void onReward(Map<String, Object> map) {
                    // On reward, the unlock time is recorded under the album id as a string, which
                    // is the key isUnlock checks in onADClose and onItemClick.
                    if(mCurAlbumVO!=null){
                        JlspUtil.updateCount(mCurAlbumVO.getAlbum_id()+"",System.currentTimeMillis());
                        JlspUtil.updateCount("mCurAlbumVO.getAlbum_id()",System.currentTimeMillis());
                    }
                }

                @Override
                public void onADClose() {
                    if(mCurAlbumVO!=null){
                        // The success toast is shown only if the album now counts as unlocked, so
                        // closing the video before the reward shows nothing.
                        if(JlspUtil.isUnlock(mCurAlbumVO.getAlbum_id() + "")){
                            BaseUtils.showToast(getActivity(),"分类解锁成功！");
                        }
                    }
                }

                @Override
                public void onNotReady() {
                    LogUtil.log("onNotReady, user KP as CP");
                    // When no video can be shown, a splash screen is started in its place and the
                    // album is still recorded as unlocked, so the user is not blocked.
                    SplashUI.startAsCP(getActivity(),true);
                    if(mCurAlbumVO!=null){
                        JlspUtil.updateCount(mCurAlbumVO.getAlbum_id()+"",System.currentTimeMillis());
                        JlspUtil.updateCount("mCurAlbumVO.getAlbum_id()",System.currentTimeMillis());
                        BaseUtils.showToast(getActivity(),"分类解锁成功！");
                    }
                }

                @Override
                public void onPoppingError() {

                    LogUtil.log("onPoppingError, user KP as CP");
                    SplashUI.startAsCP(getActivity(),true);
                    if(mCurAlbumVO!=null){
                        JlspUtil.updateCount(mCurAlbumVO.getAlbum_id()+"",System.currentTimeMillis());
                        JlspUtil.updateCount("mCurAlbumVO.getAlbum_id()",System.currentTimeMillis());
                        BaseUtils.showToast(getActivity(),"分类解锁成功！");
                    }
                }
            });
        }

        final ResultCallback<ArrayList<AlbumVO>> callback =
                new ResultCallback<ArrayList<AlbumVO>>() {
            @Override
            public void onSuccess(final ArrayList<AlbumVO> albums, Call call, Response response) {
                // The request may finish after the fragment has left its activity; with no
                // activity there is nothing to update, so the result is dropped.
                if(getActivity() != null){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            list = albums;
                            // The rows are replaced rather than appended, so a reload never
                            // duplicates albums.
                            adapter.getData().clear();
                            adapter.getData().addAll(list);
                            adapter.notifyDataSetChanged();
                            // loading is null once the view is destroyed; a new view loads again.
                            if (loading != null) {
                                loading.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(
                    Call call,
                    final Exception e) {

                // Fall back to the album list bundled in the raw resources
                final ArrayList<AlbumVO> albums =
                        JSON.parseObject(
                                CipherUtil.decode(
                                        ResourceUtil.readRawFile(
                                                R.raw.album_groups,
                                                CipherUtil.decode("9ZBcY9ao2GcUtn1x3MUnz8isudEsw%3D%3D"))),
                                new JsonTypeReference<ArrayList<AlbumVO>>(){}.getType());
                // If the bundled copy also yields no list, a dialog reports the original request
                // exception instead, and the spinner stays visible.
                if(albums == null){
                    if(getActivity() != null){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new AlertDialog.Builder(getActivity())
                                        .setTitle("初始化失败，请重启")
                                        .setMessage("失败的原因：" + e.toString())
                                        .setPositiveButton(CipherUtil.decode("EtqKGRVlpJupcL%2B6KnkAXQWtt6Eaw%3D%3D"),
                                                null).show();
                            }
                        });
                    }
                } else {
                    if (getActivity() != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                list = albums;
                                adapter.getData().clear();
                                adapter.getData().addAll(list);
                                adapter.notifyDataSetChanged();
                                if (loading != null) {
                                    loading.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }

            }


        };

        HttpUtil.request(callback);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the bound views while the fragment itself lives on, so callbacks that finish
        // later see rv and loading as null.
        unbinder.unbind();
    }

    /**
     * An inner class so that binding a row can read the fragment's activity for the app config.
     */
    public class AlbumAdapter extends BaseQuickAdapter<AlbumVO,BaseViewHolder>{



        public AlbumAdapter(int layoutResId, @Nullable List<AlbumVO> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AlbumVO item) {
            bindAlbumItem(helper,item);
        }

        protected void bindAlbumItem(BaseViewHolder holder, AlbumVO data){
            holder.setText(R.id.tv_album_name, data.getName());
            holder.setText(R.id.tv_album_author, data.getAuthor());
            holder.setText(R.id.tv_lsn_count,
                    CountFormatUtil.format(data.getPlay_count(), ""));
            Picasso.get()
                    .load(data.getImg_url())
                    .placeholder(R.drawable.album_default)
                    .into((ImageView) holder.getView(R.id.iv_album_img));
            // The author image is cropped to a circle and, unlike the album cover, has no
            // placeholder while it loads.
            Picasso.get()
                    .load(data.getAuthor_img_url())
                    .transform(new CircleTransform())
                    .into((ImageView) holder.getView(R.id.iv_album_author_img));

            // vip
            try{
                // With the pay switch off, the VIP badge is hidden for every album; with it on,
                // the badge shows only when vip is non-zero. If reading the config throws, the
                // code falls back to the vip flag alone.
                if(!AppDataCache.getAppConfig(getActivity()).isPaySwitch()){
                    holder.setVisible(R.id.iv_album_vip_img,false);
                }else {
                    holder.setVisible(R.id.iv_album_vip_img, data.getVip() != 0);
                }
            }catch (Exception e){
                e.printStackTrace();
                holder.setVisible(R.id.iv_album_vip_img, data.getVip() != 0);
            }


        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


        // The analytics calls are wrapped so that an error while logging never stops the album
        // from opening.
        try{
            AlbumVO clickedAlbum = (AlbumVO) adapter.getData().get(position);
            BaseUtils.logEvent("打开专辑",clickedAlbum.getName());
            AdSwitchUtils.reportEvent(getActivity(),"打开专辑",clickedAlbum.getName());
        }catch (Exception e){
            e.printStackTrace();
        }

        // Offline taps only show the network error and leave mCurAlbumVO unchanged.
        if(!NetworkUtil.isOnline(getActivity())){
            BaseUtils.showNetworkError(getActivity());
            return;
        }

        // Assigned before any branch so that a reward video started below unlocks this album.
        mCurAlbumVO = (AlbumVO) adapter.getData().get(position);
        
        // Without the hasPay condition, every album opens directly, whatever its vip value. With
        // it, free albums may need a video unlock and VIP albums need a VIP account.
        if(OrderBeanV2.hasPay()){
            if(mCurAlbumVO.getVip() == 0){

                // The unlock prompt appears only when the Ys2 switch is on and the album's id is
                // not yet unlocked; the C11 switch lets the second key written on each unlock also
                // count as unlocked.
                if(AdSwitchUtils.Sws.Ys2.flag && !(AdSwitchUtils.Sws.C11.flag &&JlspUtil.isUnlock("mCurAlbumVO.getAlbum_id()"))&&!JlspUtil.isUnlock(mCurAlbumVO.getAlbum_id() + "")){
                    JlspUtil.popJlMore(getActivity(),jlCategory,"分类解锁","此分类需要观看广告进行免费解锁，是否立即前往解锁？");
                }else {
                    AlbumDetailActivity.launch(getActivity(),mCurAlbumVO);
                }

            } else {
                // A VIP album opens only for a VIP account; otherwise the VIP dialog is shown and
                // nothing is launched.
                if(AppDataCache.isVip(getActivity())){
                    AlbumDetailActivity.launch(getActivity(),mCurAlbumVO);
                } else {
                    AppStateUtil.showVipDialog(getActivity());
                }
            }
        } else {
            AlbumDetailActivity.launch(getActivity(),mCurAlbumVO);
        }
    }


    @OnClick(R.id.btn_book_request)
    public void onViewClicked() {

        // Both the page address and its title are stored encoded and decoded through CipherUtil
        // before the web screen opens.
        String url = CipherUtil.decode("mmcgevbhqnpC65gwDFMwDgWrvJWmN13CcBz41Zux87Js%2BX6GY%2BdhGkA5wO7yxZjpv6lmH%2BF");
        String title = CipherUtil.decode("WfEReGyPnrm%2FaYCOQxoljQ878NF8g%3D%3D");
        JsWebUI.start(getActivity(),url,title);
    }



}
