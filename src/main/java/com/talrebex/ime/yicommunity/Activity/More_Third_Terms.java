/*
 * Loads up to 50 articles of type 2 from a Bmob query, newest first, and shows them in a
 * header/footer grid. The query callback appends each article to `articles` and reserves a
 * matching slot in `bitmaps`, so an article and its picture share the same index. Each picture
 * downloads on its own and refreshes the grid when it lands. `ArticleAdapter` reads both lists by
 * grid position. A click opens the detail screen with the article's object id.
 * `ArticleListHandler` is told the outcome: 0 after rows arrive, 1 after a failed query.
 */
package com.talrebex.ime.yicommunity.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.talrebex.ime.R;
import com.talrebex.ime.yicommunity.Bean.Articles;

import imaging.BitmapDownloadListener;
import listener.RefreshClickListener;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;

import helper.ActivityHelper;

public class More_Third_Terms extends AppCompatActivity {
    public GridViewWithHeaderAndFooter gridView;
    public ArticleAdapter adapter;
    /**
     * Articles in query order; the grid position is the index into this list, and `bitmaps` is
     * kept parallel to it.
     */
    public ArrayList articles;
    public ArrayList bitmaps;
    /**
     * One intent is shared by every click; each click overwrites its "InfoId" extra before
     * starting it.
     */
    public Intent detailIntent;
    public More_Third_Terms activity;
    /**
     * Receives 0 once a non-empty result has been stored and 1 when the query fails; the empty and
     * null results are handled in the callback instead.
     */
    public ArticleListHandler handler;
    public ActivityHelper loader;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        activity = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yc_more_third_terms_layout);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.hide();
        }
        articles = new ArrayList();
        ArrayList<BmobFile> files = new ArrayList<>();
        bitmaps = new ArrayList();
        detailIntent = new Intent(activity,LY_Study_ArticlesDetailActivity.class);
        //设置点击刷新数据
        ImageView iv_data_refresh = findViewById(R.id.iv_data_refresh_more_third_terms);
        iv_data_refresh.setOnClickListener(new RefreshClickListener(this));
        gridView = findViewById(R.id.gv_third_more_terms_gridview);
        adapter = new ArticleAdapter();
        gridView.setAdapter(adapter);
        //监听gridview点击事件
        gridView.setOnItemClickListener(new GridItemClickListener());
        queryArticles();
        handler = new ArticleListHandler(this);
    }

    public final void queryArticles() {
        // A new helper and progress dialog are made for every query; the null and empty branches
        // dismiss the dialog themselves.
        loader = new ActivityHelper();
        loader.show(this);
        BmobQuery<Articles> query = new BmobQuery<>();
        //根据createAt字段降序显示数据
        query.order("-createdAt");
        //查询条件
        query.addWhereEqualTo("type",2);
        query.setLimit(50);
        query.findObjects(new FindListener<Articles>() {
            @Override
            public void done(List<Articles> object, BmobException e) {
                if(e==null){
                    // A null list and an empty list get the same "no data" toast, and the grid
                    // stays as it was.
                    if(object==null){
                        Toast toast = new Toast(activity);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        // The toast shows this custom layout, inflated without a parent, instead
                        // of the default toast view.
                        View layout = LayoutInflater.from(activity).inflate(R.layout.yc_mytoast_layout,null);
                        TextView textView = layout.findViewById(R.id.textView1);
                        textView.setText("暂无数据");
                        toast.setView(layout);
                        toast.show();
                        ActivityHelper.dismiss(loader.dialog);
                    } else if(object.size()==0){
                        Toast toast = new Toast(activity);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        View layout = LayoutInflater.from(activity).inflate(R.layout.yc_mytoast_layout,null);
                        TextView textView = layout.findViewById(R.id.textView1);
                        textView.setText("暂无数据");
                        toast.setView(layout);
                        toast.show();
                        ActivityHelper.dismiss(loader.dialog);
                    } else {
                        BmobFile file;
                        for(Articles bean : object){
                            articles.add(bean);
                            // Each article keeps its place in bitmaps. Articles without pic1 keep
                            // null there and start no download.
                            int index = bitmaps.size();
                            bitmaps.add(null);
                            if(bean.getPic1()!=null){
                                String url = bean.getPic1().getUrl();
                                // The picture is wrapped in a new file object built from its URL
                                // so that it can be downloaded.
                                file = new BmobFile(url,"",url);
                                List<Bitmap> picture = new ArrayList<>();
                                // The listener is handed `picture` and then runs the callback,
                                // which stores the first element in the reserved slot. For
                                // example, with three articles where only the second lacks pic1,
                                // `bitmaps` starts as [null, null, null]. When the third download
                                // finishes, slot 2 is set and the grid redraws.
                                file.download(new BitmapDownloadListener(picture, () -> {
                                    // Writes only into a slot that exists, so a picture can never
                                    // land past the end of `bitmaps`.
                                    if (index < bitmaps.size()) {
                                        bitmaps.set(index, picture.get(0));
                                    }
                                    adapter.notifyDataSetChanged();
                                }));
                            }
                        }

                        // Sent once every download has been started, not when they finish;
                        // pictures keep arriving after this.
                        handler.sendEmptyMessage(0);
                    }
                } else {
                    // what = 1 marks a failed query for the handler.
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                    Log.e("查询客服图片错误",e.getMessage());
                }
            }
        });
    }

    public final class GridItemClickListener implements AdapterView.OnItemClickListener {

        public GridItemClickListener() {

        }

        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.i("gridView点击事件",String.valueOf(position));
            // `getItem` returns only the position, so the article is read straight from `articles`
            // at that index.
            String aid = ((Articles)articles.get(position)).getObjectId();
            detailIntent.putExtra("InfoId",aid);
            startActivity(detailIntent);
        }
    }

    /**
     * Caches the cell's five views once per inflated cell, so recycled cells skip the
     * `findViewById` lookups.
     */
    public final class ViewHolder {
        public TextView desText;
        public TextView nameText;
        public ImageView image;
        public TextView addressText;
        public TextView tellText;
    }

    public final class ArticleAdapter extends BaseAdapter {

        @Override
        public final int getCount() {
            // Returns 0 until `articles` is assigned, so the grid can ask for a count safely
            // before the list exists.
            return articles == null ? 0 : articles.size();
        }

        @Override
        public final Object getItem(int position) {
            return position;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A fresh cell is inflated only when there is no recycled view; the holder rides on
            // the view's tag so that a recycled cell gets its views back.
            if (convertView == null) {
                convertView = View.inflate(activity,R.layout.yc_item_second_gridview,null);
                holder = new ViewHolder();
                holder.desText = convertView.findViewById(R.id.tv_second_des);
                holder.nameText = convertView.findViewById(R.id.tv_second_name);
                holder.image = convertView.findViewById(R.id.iv_second_item);
                holder.addressText = convertView.findViewById(R.id.tv_second_address);
                holder.tellText = convertView.findViewById(R.id.tv_second_tell);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if(articles!=null){
                holder.desText.setText(((Articles)articles.get(position)).getArticlesdes());
                holder.nameText.setText(((Articles)articles.get(position)).getStrTitle());
                holder.addressText.setText(((Articles)articles.get(position)).getArticleAuthor());
                // Shows the numeric article type; since the query filters on type 2, this is "2"
                // for every row.
                holder.tellText.setText(String.valueOf(((Articles)articles.get(position)).getType()));
                // bitmaps holds null for an article until its picture arrives. Without a
                // bitmap at this position, the image view is cleared.
                if(bitmaps.size()>position){
                    holder.image.setImageBitmap((Bitmap) bitmaps.get(position));
                } else {
                    holder.image.setImageBitmap(null);
                }
            }
            return convertView;
        }

    }
}
