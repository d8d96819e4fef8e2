/*
 * Runs a settings screen where the user picks a truck brand, then one of that brand's series, and
 * hands the choice back to the previous page. appear() binds the views and fills the brand list.
 * Tapping a brand row, or one of eight fixed logo tiles, switches the same screen to series mode
 * by swapping the title and the visibility of lay_brand and lay_series. Tapping a series row
 * writes the brand, series, icon and brand ID into an Information and returns it through
 * BackStackManager and PageManager.back(). Brand data comes from NaviSettingPresenter or from
 * CarBrandUtils, and series come from the loaded TruckBrand or from truckBrandList.json. The title
 * text doubles as the mode flag that the back button and onBackPressed test.
 */
package com.fenmerex.navi.viewer.setting;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmerex.navi.model.TruckBrand;
import com.fenmerex.navi.page.setting.SettingVehicleAddPage;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.navisetting.NaviSettingPresenter;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.CarBrandUtils;
import com.fenmerex.navi.utils.FileUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.vehicleinfowidget.ListUtil;
import com.fenmerex.navi.viewer.widget.vehicleinfowidget.MyImageView;
import com.fenmerex.navi.viewer.widget.vehicleinfowidget.SlideBar;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.util.Loading;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object serves as the click listener, the slide-bar listener and the item listener for both
 * lists, so each callback tells its source apart by view ID or by which group is visible.
 */
public class SettingVehicleBrandModelsViewer extends MyBaseViewer implements View.OnClickListener,SlideBar.OnTouchAssortListener,AdapterView.OnItemClickListener {
    private ViewGroup btn_back;
    /**
     * viewGroupLogo, buttonLogo and textLogo are parallel arrays filled in bindView: slot i of
     * each belongs to tile i. They are also index-aligned with imgArray and imgIDArray.
     */
    private ViewGroup []viewGroupLogo=new ViewGroup[8];
    private ViewGroup lay_logo,lay_logo1,lay_logo2,lay_logo3,lay_logo4,lay_logo5,lay_logo6,lay_logo7;//车标组
    private Button []buttonLogo=new Button[8];
    private Button btn_logo,btn_logo1,btn_logo2,btn_logo3,btn_logo4,btn_logo5,btn_logo6,btn_logo7;//车标
    private TextView []textLogo=new TextView[8];
    private TextView txt_logo,txt_logo1,txt_logo2,txt_logo3,txt_logo4,txt_logo5,txt_logo6,txt_logo7;//车标名
    private SlideBar slideBar;//右侧首字母
    private Context context;
    /**
     * Recreated on each appear() and filled only when a series row is tapped, just before it is
     * returned.
     */
    private Information information=null;//车辆实体类
    /**
     * brandName is set by a brand row or a tile and is later matched by exact name to find that
     * brand's series. brandIcon and brandImg ride along into the result.
     */
    private String brandName="";//车标
    private String brandIcon="";//车图标标
    private int brandImg=0;//车图ID标
    private ListView brandListView;//品牌界面
    private ListView seriesListView;//车系界面
    private TextView txt_title;//标题
    private ViewGroup lay_brand, lay_series;//品牌组，车系组
    private MyAdapter myAdapter;//品牌
    /**
     * mList holds the brand rows and slist the series rows. Each list is replaced, not cleared,
     * whenever its data is reloaded, and a new adapter is bound to the new list.
     */
    private List<TruckBrand.DataBean> mList;//品牌数据源
    private SeriesAdapter seriesAdapter;//车系
    private List<TruckBrand.DataBean> slist;//车系数据源
    private TruckBrand truckBrand=null;//车品牌
    /**
     * Drawable i is set as the background of buttonLogo[i] in initData, so this array needs at
     * least as many entries as buttonLogo has (eight).
     */
    private int[]imgArray={R.drawable.fdnavi_ic_9034ec7804cebec170b5218ff89077f5,R.drawable.fdnavi_ic_d71320022d5027b8b8895f4af3682ddf,
            R.drawable.fdnavi_ic_de44ff4a67cecf16a4943754d4dba7ab,R.drawable.fdnavi_ic_3ea1a3b361da139cec6e103035e4eadf,
            R.drawable.fdnavi_ic_47671d3eef5a6c28f65a510ccbffed44,R.drawable.fdnavi_ic_1418003a03d041d11357b23708f47f5c,
            R.drawable.fdnavi_ic_83a74ddfcc3b5de6dba3ec873b7ef221,R.drawable.fdnavi_ic_fc0370942dfff85a6b5d4e2a1eb9d88c};//离线车标图标
    /**
     * imgIDArray[i] is the brand ID of tile i. selectBrandStatus stores it as brandImg and uses it
     * to look up that brand's icon in truckBrand.
     */
    private int[]imgIDArray={85,86,129,123,124,31,32,154};//离线车标对应的品牌ID

    @Override
    protected void setMyViewerParam() {
        // Both branches use the same portrait layout. Only the landscape-capable case also sets a
        // landscape content ID and a layout count of 2.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdsetting_vehicle_brand_models_por;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_vehicle_brand_models_por;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value =R.layout.fdnavi_fdsetting_vehicle_brand_models_por;
            myViewerParam.layoutCount = 1;
        }
    }
    @Override
    public void appear() {
        // Everything below runs only when isViewChange() reports a new view, and it resets the
        // entity objects and rebinds every view reference.
        if (isViewChange()) {
            context=getContext();
            information=new Information();
            truckBrand=new TruckBrand();
            bindView();
            // Setting the brand title also puts the screen into brand mode, because onClick and
            // onBackPressed detect series mode purely by comparing this text.
            txt_title.setText(context.getResources().getString(R.string.fdnavi_fd_truck_brand_title));
            lay_brand.setVisibility(View.VISIBLE);
            lay_series.setVisibility(View.GONE);
            // initData must follow bindView, since it writes into the buttonLogo slots that
            // bindView fills.
            initData();
            initBrandData();
        }

    }
    /**
     * 初始化车标离线图标
     */
    private void initData() {
        // Loops over the bound buttons and gives each tile its fixed drawable, whatever the
        // network state.
        for(int i=0; i<buttonLogo.length; i++) {
            buttonLogo[i].setBackgroundResource(imgArray[i]);
        }
    }
    /**
     *绑定视图
     */
    private void bindView() {
        View view=getContentView();
        btn_back= (ViewGroup) view.findViewById(R.id.btn_back);
        //车标组
        viewGroupLogo[0]=lay_logo= (ViewGroup) view.findViewById(R.id.lay_logo);
        viewGroupLogo[1]=lay_logo1= (ViewGroup) view.findViewById(R.id.lay_logo1);
        viewGroupLogo[2]=lay_logo2= (ViewGroup) view.findViewById(R.id.lay_logo2);
        viewGroupLogo[3]=lay_logo3= (ViewGroup) view.findViewById(R.id.lay_logo3);
        viewGroupLogo[4]=lay_logo4= (ViewGroup) view.findViewById(R.id.lay_logo4);
        viewGroupLogo[5]=lay_logo5= (ViewGroup) view.findViewById(R.id.lay_logo5);
        viewGroupLogo[6]=lay_logo6= (ViewGroup) view.findViewById(R.id.lay_logo6);
        viewGroupLogo[7]=lay_logo7= (ViewGroup) view.findViewById(R.id.lay_logo7);
        //车标
        buttonLogo[0]=btn_logo= (Button) view.findViewById(R.id.btn_logo);
        buttonLogo[1]=btn_logo1= (Button) view.findViewById(R.id.btn_logo1);
        buttonLogo[2]=btn_logo2= (Button) view.findViewById(R.id.btn_logo2);
        buttonLogo[3]=btn_logo3= (Button) view.findViewById(R.id.btn_logo3);
        buttonLogo[4]=btn_logo4=(Button) view.findViewById(R.id.btn_logo4);
        buttonLogo[5]=btn_logo5=(Button) view.findViewById(R.id.btn_logo5);
        buttonLogo[6]=btn_logo6=(Button) view.findViewById(R.id.btn_logo6);
        buttonLogo[7]=btn_logo7=(Button) view.findViewById(R.id.btn_logo7);
        //车标名
        textLogo[0]=txt_logo= (TextView) view.findViewById(R.id.txt_logo);
        textLogo[1]=txt_logo1= (TextView) view.findViewById(R.id.txt_logo1);
        textLogo[2]=txt_logo2= (TextView) view.findViewById(R.id.txt_logo2);
        textLogo[3]=txt_logo3= (TextView) view.findViewById(R.id.txt_logo3);
        textLogo[4]=txt_logo4= (TextView) view.findViewById(R.id.txt_logo4);
        textLogo[5]=txt_logo5= (TextView) view.findViewById(R.id.txt_logo5);
        textLogo[6]=txt_logo6= (TextView) view.findViewById(R.id.txt_logo6);
        textLogo[7]=txt_logo7= (TextView) view.findViewById(R.id.txt_logo7);
        slideBar= (SlideBar) view.findViewById(R.id.slideBar);
        brandListView= (ListView) view.findViewById(R.id.brandListView);
        txt_title= (TextView) view.findViewById(R.id.txt_title);
        lay_brand= (ViewGroup) view.findViewById(R.id.lay_brand);
        lay_series= (ViewGroup) view.findViewById(R.id.lay_series);
        seriesListView= (ListView) view.findViewById(R.id.seriesListView);
        //点击事件
        brandListView.setOnItemClickListener(this);
        seriesListView.setOnItemClickListener(this);
        slideBar.setOnTouchAssortListener(this);
        //监听
        btn_back.setOnClickListener(this);
        lay_logo.setOnClickListener(this);
        lay_logo1.setOnClickListener(this);
        lay_logo2.setOnClickListener(this);
        lay_logo3.setOnClickListener(this);
        lay_logo4.setOnClickListener(this);
        lay_logo5.setOnClickListener(this);
        lay_logo6.setOnClickListener(this);
        lay_logo7.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // In series mode the back button returns to the brand list and reloads it through
        // initBrandData. Otherwise it leaves the page.
        if (v.getId() == R.id.btn_back) {
            if(txt_title.getText().equals(context.getResources().getString(R.string.fdnavi_fd_truck_series_title))){
                txt_title.setText(context.getResources().getString(R.string.fdnavi_fd_truck_brand_title));
                lay_brand.setVisibility(View.VISIBLE);
                lay_series.setVisibility(View.GONE);
                initBrandData();
            }else{
                PageManager.back();
            }
        } else if (v.getId() == R.id.lay_logo) {
            // Tile k (lay_logoK) maps to selectBrandStatus(k). For example, a tap on lay_logo3
            // selects index 3, so the brand name comes from textLogo[3] and the ID from
            // imgIDArray[3].
            selectBrandStatus(0);
        } else if (v.getId() == R.id.lay_logo1) {
            //选中车标
            selectBrandStatus(1);
        } else if (v.getId() == R.id.lay_logo2) {
            //选中车标
            selectBrandStatus(2);
        } else if (v.getId() == R.id.lay_logo3) {
            //选中车标
            selectBrandStatus(3);
        } else if (v.getId() == R.id.lay_logo4) {
            //选中车标
            selectBrandStatus(4);
        } else if (v.getId() == R.id.lay_logo5) {
            //选中车标
            selectBrandStatus(5);
        } else if (v.getId() == R.id.lay_logo6) {
            //选中车标
            selectBrandStatus(6);
        }else if (v.getId() == R.id.lay_logo7) {
            //选中车标
            selectBrandStatus(7);
        }
    }
    /**
     * 保存车标
     */
    private void saveBrand() {
        // The chosen Information is wrapped in the add page's TruckPageData so the previous page
        // can read it as its result.
        SettingVehicleAddPage.TruckPageData truckPageData=new SettingVehicleAddPage.TruckPageData();
        truckPageData.setResultTruck(information);
        // Hands the chosen vehicle to the current page entry with RESULT_OK before going
        // back.
        BackStackManager.getInstance().getCurrent().setResult(Activity.RESULT_OK,truckPageData);
        PageManager.back();
    }
    /**
     *获取车辆品牌
     */
    private void initBrandData() {
        // A fresh list and adapter are made on every call, so returning from series mode rebuilds
        // the brand list instead of reusing the old rows.
        mList=new ArrayList<>();
        myAdapter=new MyAdapter(context,mList);
        // The network is asked only when connected and no online brand set is cached yet. After
        // onComplete caches one, later calls take the else branch.
        if(NetStatusManager.getInstance().isConnected()&&CarBrandUtils.getInstance().getOnlineTruckBrand()==null){
            getBrandDataConnect();
        }else {
            //离线获取品牌
            truckBrand=CarBrandUtils.getInstance().getTruckBrand();
            for(int i=0;i<truckBrand.getTruckBrandList().size();i++){
                String name=truckBrand.getTruckBrandList().get(i).getName();
                String py=truckBrand.getTruckBrandList().get(i).getPy();
                String icon=truckBrand.getTruckBrandList().get(i).getIcon();
                int ID=truckBrand.getTruckBrandList().get(i).getId();
                // Every brand row is built with a trailing 1. Rows count as selectable names only
                // when getItem_type() is 1, while type 0 rows are drawn as letter headers.
                TruckBrand.DataBean dataBean=new TruckBrand.DataBean(name,py,icon,ID,1);
                mList.add(dataBean);
            }
            // Sorting happens before both slideBar.display and adapter binding, so the letter bar
            // and the list see the same order.
            ListUtil.sortList(mList);
            slideBar.display(mList);
            brandListView.setAdapter(myAdapter);
            myAdapter.notifyDataSetChanged();
        }

    }
    /**
     *获取品牌
     */
    private void getBrandDataConnect() {
        // The loading indicator is dismissed at the start of both onComplete and onFail, so it
        // closes on success or failure.
        Loading.show(R.string.fdnavi_xlistview_header_hint_loading);
        new NaviSettingPresenter().truckBrandList(new CommonPresenterListener() {
            @Override
            public void onComplete(Object object) {
                Loading.dismiss();
                // The result is stored both in the truckBrand field, which the series lookup and
                // tile icon lookup use, and in CarBrandUtils as the online cache.
                truckBrand=((TruckBrand)object);
                CarBrandUtils.getInstance().setOnlineTruckBrand(truckBrand);
                // Rows are appended to the mList that initBrandData created just before this
                // request, so the myAdapter bound below already points at them.
                for(int i=0;i<truckBrand.getTruckBrandList().size();i++){
                    String name=truckBrand.getTruckBrandList().get(i).getName();
                    String py=truckBrand.getTruckBrandList().get(i).getPy();
                    String icon=truckBrand.getTruckBrandList().get(i).getIcon();
                    int ID=truckBrand.getTruckBrandList().get(i).getId();
                    TruckBrand.DataBean dataBean=new TruckBrand.DataBean(name,py,icon,ID,1);
                    mList.add(dataBean);
                }
                ListUtil.sortList(mList);
                slideBar.display(mList);
                brandListView.setAdapter(myAdapter);
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(Object o) {
                // On failure, truckBrand is replaced by the offline set and the list is filled
                // exactly as in onComplete, so the screen still shows brands.
                Loading.dismiss();
                //离线获取品牌
                truckBrand=CarBrandUtils.getInstance().getOfflineTruckBrand();
            for(int i=0;i<truckBrand.getTruckBrandList().size();i++){

                String name=truckBrand.getTruckBrandList().get(i).getName();
                String py=truckBrand.getTruckBrandList().get(i).getPy();
                String icon=truckBrand.getTruckBrandList().get(i).getIcon();
                int ID=truckBrand.getTruckBrandList().get(i).getId();
                TruckBrand.DataBean dataBean=new TruckBrand.DataBean(name,py,icon,ID,1);
                mList.add(dataBean);
            }
                ListUtil.sortList(mList);
                slideBar.display(mList);
                brandListView.setAdapter(myAdapter);
                myAdapter.notifyDataSetChanged();
            }
        });
    }
    /**
     *获取车辆车系
     */
    private void initSeriesData() {
        // New series list and adapter each time, because both paths below only append.
        slist=new ArrayList<>();
        seriesAdapter=new SeriesAdapter(context,slist);
        if(NetStatusManager.getInstance().isConnected()) {
            List<String> series=new ArrayList<>();
            int brandId=0;
            // The scan does not stop at a match, so if two brands share a name the last one wins.
            // With no match, series stays an empty list and brandId stays 0, so an empty series
            // list is shown.
            for (int i = 0; i < truckBrand.getTruckBrandList().size(); i++) {
                if (brandName.equals(truckBrand.getTruckBrandList().get(i).getName())) {
                    series = truckBrand.getTruckBrandList().get(i).getSeries();
                    brandId = truckBrand.getTruckBrandList().get(i).getId();
                }
            }
            for (int j = 0; j < series.size(); j++) {
                // Series rows carry the brand's ID but no icon, and are also built with the
                // trailing 1 that marks selectable rows.
                TruckBrand.DataBean dataBean = new TruckBrand.DataBean(series.get(j),brandId,1);
                slist.add(dataBean);
            }
            ListUtil.sortList(slist);
            slideBar.display(slist);
            seriesListView.setAdapter(seriesAdapter);
            seriesAdapter.notifyDataSetChanged();
        }else {
            // Offline, the series are read from the JSON file instead of from truckBrand.
            getOfflineSeries();
        }
    }
    //离线车系
  private  void getOfflineSeries(){
      // Appends into the current slist and binds seriesAdapter, so callers must create both first,
      // as initSeriesData and selectBrandStatus do.
      String jsonStr = FileUtils.getJson("truckBrandList.json");

      //解析json数据
      JSONArray jsonArray=new JSONArray();
      try {
          JSONArray json = new JSONArray(jsonStr);

          int brandId =0;
          for (int i = 0; i < json.length(); i++) {
              JSONObject object = json.getJSONObject(i);
              // Matching is by exact name against brandName, and the last matching entry wins. A
              // JSONException, for example from an entry without "name", jumps to the catch; rows
              // added so far are kept, and the list is still sorted and shown after it.
              if(object.getString("name").equals(brandName)){
                  jsonArray=object.getJSONArray("series");
                  brandId=object.getInt("id");
              }
          }
          for (int j = 0; j < jsonArray.length(); j++) {
              TruckBrand.DataBean dataBean = new TruckBrand.DataBean(jsonArray.getString(j), brandId,  1);
              slist.add(dataBean);
          }
      } catch (JSONException e) {
          e.printStackTrace();
      }
      ListUtil.sortList(slist);
      slideBar.display(slist);
      seriesListView.setAdapter(seriesAdapter);
      seriesAdapter.notifyDataSetChanged();
  }
    //数据适配
    private class MyAdapter extends BaseAdapter {

        private Context mContext;
        private List<TruckBrand.DataBean> mData;
        private TextView tv_name;
        private MyImageView tv_img;

        public MyAdapter(Context mContext, List<TruckBrand.DataBean> mData) {
            this.mContext = mContext;
            this.mData = mData;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is inflated on every call, chosen by item type, so each row's layout
            // always matches its type.
            final int type = mData.get(position).getItem_type();
            final String name = mData.get(position).getName();
            if (type == 0) {
                //如果为0则去加载字母头的视图
                convertView = View.inflate(mContext,
                        R.layout.fdnavi_fditem_list_character, null);
                TextView tv_item_character = (TextView) convertView.findViewById(R.id.tv_item_character);
                tv_item_character.setText(name);
            } else {
                //否则加载名称条目的视图
                convertView = View.inflate(mContext,
                        R.layout.fdnavi_fditem_list_people, null);
                tv_name = (TextView) convertView
                        .findViewById(R.id.tv_item_people_name);
                tv_img=(MyImageView)convertView.findViewById(R.id.img_log);
                tv_name.setText(name);
                // Network state is checked as each row is drawn. When connected, the logo loads
                // from the row's icon URL with caching on; offline, CarBrandUtils maps the brand
                // ID to a bundled drawable.
                if(NetStatusManager.getInstance().isConnected()) {
                    String icon=mData.get(position).getIcon();
                    tv_img.isUseCache=true;
                    tv_img.setImageURL(icon);
                }else {
                    int ID=mData.get(position).getId();
                    int img=CarBrandUtils.getInstance().getImageResource(ID);
                    tv_img.setImageDrawable(convertView.getResources().getDrawable(img));
                }
            }
            return convertView;
        }
    }
    //数据适配
    private class SeriesAdapter extends BaseAdapter {
        private Context mContext;
        private List<TruckBrand.DataBean> mData;
        private TextView tv_name;
        private ImageView tv_img;

        public SeriesAdapter(Context mContext, List<TruckBrand.DataBean> mData) {
            this.mContext = mContext;
            this.mData = mData;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = mData.get(position).getItem_type();
            String name = mData.get(position).getName();
            if (type == 0) {
                //如果为0则去加载字母头的视图
                convertView = View.inflate(mContext,
                        R.layout.fdnavi_fditem_list_character, null);
                TextView tv_item_character = (TextView) convertView.findViewById(R.id.tv_item_character);
                tv_item_character.setText(name);
            } else {
                //否则加载名称条目的视图
                convertView = View.inflate(mContext,
                        R.layout.fdnavi_fditem_list_people, null);
                tv_name = (TextView) convertView
                        .findViewById(R.id.tv_item_people_name);
                tv_img=(ImageView)convertView.findViewById(R.id.img_log);
                tv_img.setVisibility(View.GONE);
                tv_name.setText(name);
            }
            return convertView;
        }
    }
    /**
     * 按住右侧某个字母时，品牌列表滚动到该字母的位置
     * @param letter 触摸到的是哪个字母
     */
    @Override
    public void onTouchAssortListener(String letter) {
        // While the series list is showing, slist and seriesListView are used instead.
        if (lay_series.getVisibility() == View.VISIBLE) {
            int position = getSelectIndex(slist, letter);
            if (position != -1) {
                seriesListView.setSelection(position);
            }
            return;
        }
        // Otherwise the brand list is searched and scrolled. When no row matches, nothing scrolls.
        int position = getSelectIndex(mList, letter);
        if (position != -1) {
            brandListView.setSelection(position);
        }
    }

    /**
     * Linear scan for the first row whose name equals the letter exactly, returning -1 when none
     * does. For example, with rows named "A", "x", "B" and letter "B", it returns 2.
     */
    private int getSelectIndex(List<TruckBrand.DataBean> list, String letter) {
        for(int i=0;i<list.size();i++){
            if(list.get(i).getName().equals(letter)){
                return i;
            }
        }
        return -1;
    }
    /**
     * Only the slot equal to index acts, so an index outside 0..7 changes nothing.
     */
    private void selectBrandStatus(int index){
        for(int i=0;i<viewGroupLogo.length;i++){
            if(i==index){
                brandName=textLogo[i].getText().toString();
                brandImg=imgIDArray[i];
                brandIcon="";
                // brandIcon stays "" when truckBrand has no list or no brand has the tile's ID.
                // Otherwise the icon of the last brand with that ID is kept.
                if(truckBrand.getTruckBrandList()!=null){
                    for(int k=0;k<truckBrand.getTruckBrandList().size();k++){
                        if(truckBrand.getTruckBrandList().get(k).getId()==brandImg){
                            brandIcon=truckBrand.getTruckBrandList().get(k).getIcon();
                        }
                    }
                }
                txt_title.setText(context.getResources().getString(R.string.fdnavi_fd_truck_series_title));
                lay_brand.setVisibility(View.GONE);
                lay_series.setVisibility(View.VISIBLE);
                //加载车系
                slist=new ArrayList<>();
                seriesAdapter=new SeriesAdapter(context,slist);
                getOfflineSeries();
            }
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Brand and series lists share this handler, so the parent's view ID decides which branch
        // runs.
        if (parent.getId() == R.id.brandListView) {
            //品牌
            TruckBrand.DataBean entity = ((TruckBrand.DataBean) parent.getItemAtPosition(position));
            int typw = entity.getItem_type();
            // Letter-header rows (any type other than 1) are ignored, so tapping them neither
            // switches mode nor saves.
            if (typw != 1) {
                return;
            }
            // These three fields are kept until a series is tapped, then copied into the result.
            brandName = entity.getName();
            brandIcon=entity.getIcon();
            brandImg=entity.getId();
            txt_title.setText(context.getResources().getString(R.string.fdnavi_fd_truck_series_title));
            lay_brand.setVisibility(View.GONE);
            lay_series.setVisibility(View.VISIBLE);
            initSeriesData();
        } else {
            TruckBrand.DataBean entity = ((TruckBrand.DataBean) parent.getItemAtPosition(position));
            int typw = entity.getItem_type();
            if (typw != 1) {
                return;
            }
            // The result text joins brand and series with a hyphen. For example, brand "X" and
            // series "Y" give "X-Y".
            information.brandModelTxt = brandName + "-" + entity.getName();
            information.icon=brandIcon;
            information.brandModelImg=brandImg;
           saveBrand();
        }
    }

    @Override
    public boolean onBackPressed() {
      // Mirrors the back button: series mode returns to a reloaded brand list, any other mode
      // leaves the page. Returning true every time marks the press as handled here.
      if(txt_title.getText().equals(context.getResources().getString(R.string.fdnavi_fd_truck_series_title))){
          txt_title.setText(context.getResources().getString(R.string.fdnavi_fd_truck_brand_title));
          lay_brand.setVisibility(View.VISIBLE);
          lay_series.setVisibility(View.GONE);
          initBrandData();
      }else{
          PageManager.back();
      }
        return true;
    }
}
