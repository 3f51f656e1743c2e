/*
 * Fetches lottery statistics from two HTML pages, shows them in a four-tab Android screen, and
 * generates random picks. onCreate binds the views and starts a JsoupAsyncTask. A swipe-to-refresh
 * gesture starts a fresh task each time. The task parses both pages in the background and stores
 * per-number counts, band sums and ten draw rows in instance fields. Its onPostExecute then calls
 * setPieChart, setTableLayout and setLottoList on the UI thread to render those fields. The
 * generate button runs setRandomNum, which fills randomNum with seven distinct numbers from 1 to
 * 45, and shows each one through lo_img.
 */
package com.welveza.jsoup;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * All parsed data lives in plain instance fields, so every render method shows whatever the most
 * recent completed task left there. Before the first successful fetch, the ints are 0 and the
 * Strings are null.
 */
public class MainActivity extends AppCompatActivity {

    private AdView mAdView;

    private SwipeRefreshLayout swipeRefreshLayout;

    private PieChart pieChart;
    private PieDataSet dataSet;
    private PieData data;

    /**
     * One text view per draw row; setLottoList fills lo_listN from lastlistN, for N from 1 to 10.
     */
    private TextView lo_list1,lo_list2,lo_list3,lo_list4,lo_list5,lo_list6,lo_list7,lo_list8,lo_list9,lo_list10;
    /**
     * lo_XY is ball Y (1 to 7) of draw row X, and lo_10Y is row 10. Each image is set from
     * lastlistXY through lo_img.
     */
    private ImageView lo_11,lo_12,lo_13,lo_14,lo_15,lo_16,lo_17;
    private ImageView lo_21,lo_22,lo_23,lo_24,lo_25,lo_26,lo_27;
    private ImageView lo_31,lo_32,lo_33,lo_34,lo_35,lo_36,lo_37;
    private ImageView lo_41,lo_42,lo_43,lo_44,lo_45,lo_46,lo_47;
    private ImageView lo_51,lo_52,lo_53,lo_54,lo_55,lo_56,lo_57;
    private ImageView lo_61,lo_62,lo_63,lo_64,lo_65,lo_66,lo_67;
    private ImageView lo_71,lo_72,lo_73,lo_74,lo_75,lo_76,lo_77;
    private ImageView lo_81,lo_82,lo_83,lo_84,lo_85,lo_86,lo_87;
    private ImageView lo_91,lo_92,lo_93,lo_94,lo_95,lo_96,lo_97;
    private ImageView lo_101,lo_102,lo_103,lo_104,lo_105,lo_106,lo_107;
    /**
     * One plus image per draw row. These are only set once ball data exists, together with the
     * balls.
     */
    private ImageView plus_img1,plus_img2,plus_img3,plus_img4,plus_img5,plus_img6,plus_img7,plus_img8,plus_img9,plus_img10;

    private ImageView randomplusimg;
    /**
     * The seven generated balls on the fourth tab; randomimgN shows randomNum[N-1].
     */
    private ImageView randomimg1,randomimg2,randomimg3,randomimg4,randomimg5,randomimg6,randomimg7;

    /**
     * tnumN displays how often number N has appeared, taken from tablenumN.
     */
    private TextView tnum1,tnum2,tnum3,tnum4,tnum5,tnum6,tnum7,tnum8,tnum9,tnum10;
    private TextView tnum11,tnum12,tnum13,tnum14,tnum15,tnum16,tnum17,tnum18,tnum19,tnum20;
    private TextView tnum21,tnum22,tnum23,tnum24,tnum25,tnum26,tnum27,tnum28,tnum29,tnum30;
    private TextView tnum31,tnum32,tnum33,tnum34,tnum35,tnum36,tnum37,tnum38,tnum39,tnum40;
    private TextView tnum41,tnum42,tnum43,tnum44,tnum45;

    /**
     * tablenumN holds the count parsed for number N from the per-number statistics page.
     */
    private int tablenum1,tablenum2,tablenum3,tablenum4,tablenum5,tablenum6,tablenum7,tablenum8,tablenum9,tablenum10;
    private int tablenum11,tablenum12,tablenum13,tablenum14,tablenum15,tablenum16,tablenum17,tablenum18,tablenum19,tablenum20;
    private int tablenum21,tablenum22,tablenum23,tablenum24,tablenum25,tablenum26,tablenum27,tablenum28,tablenum29,tablenum30;
    private int tablenum31,tablenum32,tablenum33,tablenum34,tablenum35,tablenum36,tablenum37,tablenum38,tablenum39,tablenum40;
    private int tablenum41,tablenum42,tablenum43,tablenum44,tablenum45;

    /**
     * Band totals for 1–10, 11–20, 21–30, 31–40 and 41–45. tablenumsumall is their sum and the
     * denominator of every pie slice. They are floats so the division in setPieChart keeps its
     * fraction.
     */
    private float tablenumsum1, tablenumsum2, tablenumsum3, tablenumsum4, tablenumsum5;
    private float tablenumsumall;

    /**
     * lastlist1 to lastlist10 hold each row's leading cell text. lastlistXY holds ball Y of row X
     * as text, parsed to int only when drawn.
     */
    private String lastlist1,lastlist2,lastlist3,lastlist4,lastlist5,lastlist6,lastlist7,lastlist8,lastlist9,lastlist10;
    private String lastlist11,lastlist12,lastlist13,lastlist14,lastlist15,lastlist16,lastlist17;
    private String lastlist21,lastlist22,lastlist23,lastlist24,lastlist25,lastlist26,lastlist27;
    private String lastlist31,lastlist32,lastlist33,lastlist34,lastlist35,lastlist36,lastlist37;
    private String lastlist41,lastlist42,lastlist43,lastlist44,lastlist45,lastlist46,lastlist47;
    private String lastlist51,lastlist52,lastlist53,lastlist54,lastlist55,lastlist56,lastlist57;
    private String lastlist61,lastlist62,lastlist63,lastlist64,lastlist65,lastlist66,lastlist67;
    private String lastlist71,lastlist72,lastlist73,lastlist74,lastlist75,lastlist76,lastlist77;
    private String lastlist81,lastlist82,lastlist83,lastlist84,lastlist85,lastlist86,lastlist87;
    private String lastlist91,lastlist92,lastlist93,lastlist94,lastlist95,lastlist96,lastlist97;
    private String lastlist101,lastlist102,lastlist103,lastlist104,lastlist105,lastlist106,lastlist107;

    // The system property lotto.server (scheme, host and port) points both pages at another server.
    private String server = System.getProperty("lotto.server", "https://dhlottery.co.kr");
    /**
     * Built from server when the object is created. These initializers must stay below server,
     * because Java runs field initializers in textual order.
     */
    private String numjsoup = server + "/gameResult.do?method=statByNumber";
    private String listjsoup = server + "/gameResult.do?method=statByColor";

    /**
     * Lookup from a ball number to its drawable: number n uses index n-1, so 1 maps to index 0 and
     * 45 to index 44. Every parsed or generated number must therefore lie in 1..45.
     */
    private int lo_img[] = {R.drawable.lo_1,R.drawable.lo_2,R.drawable.lo_3,R.drawable.lo_4,R.drawable.lo_5,
            R.drawable.lo_6,R.drawable.lo_7,R.drawable.lo_8,R.drawable.lo_9,R.drawable.lo_10,
            R.drawable.lo_11,R.drawable.lo_12,R.drawable.lo_13,R.drawable.lo_14,R.drawable.lo_15,
            R.drawable.lo_16,R.drawable.lo_17,R.drawable.lo_18,R.drawable.lo_19,R.drawable.lo_20,
            R.drawable.lo_21,R.drawable.lo_22,R.drawable.lo_23,R.drawable.lo_24,R.drawable.lo_25,
            R.drawable.lo_26,R.drawable.lo_27,R.drawable.lo_28,R.drawable.lo_29,R.drawable.lo_30,
            R.drawable.lo_31,R.drawable.lo_32,R.drawable.lo_33,R.drawable.lo_34,R.drawable.lo_35,
            R.drawable.lo_36,R.drawable.lo_37,R.drawable.lo_38,R.drawable.lo_39,R.drawable.lo_40,
            R.drawable.lo_41,R.drawable.lo_42,R.drawable.lo_43,R.drawable.lo_44,R.drawable.lo_45};
    private int plus_img = R.drawable.plus;

    /**
     * Holds the generated pick. Indices 0–5 are sorted ascending, and index 6 is an extra number
     * drawn after the plus image.
     */
    private int[] randomNum = new int[7];


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up after setContentView, because findViewById only searches the
        // inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Ads are initialized and a request is loaded before any lottery data is fetched. The ad
        // load runs independently of the scraping task.
        MobileAds.initialize(this,"ca-app-pub-0000000000000000/0000000000");
        mAdView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        //데이터를 불러오는 중이라고 Toast로 메시지 출력
        Toast.makeText(getApplicationContext(), "데이터를 받아오는 중입니다.", Toast.LENGTH_SHORT).show();

        //Tab Host 만들기
        TabHost host = (TabHost)findViewById(R.id.tabHost1);
        // TabHost.setup() must run before addTab when the host is obtained with findViewById;
        // otherwise adding tabs fails.
        host.setup();

        //첫번째 Tab버튼 (당첨번호)
        TabHost.TabSpec spec1 = host.newTabSpec("Tab Spec 1");
        // Each tab shows an existing layout section by id. The four tabs hold winning rows, the
        // color/band pie chart, the per-number table and the generator.
        spec1.setContent(R.id.content1);
        spec1.setIndicator("당첨 번호");
        host.addTab(spec1);

        //두번째 Tab버튼 (색상 통계)
        TabHost.TabSpec spec2 = host.newTabSpec("Tab Spec 2");
        spec2.setContent(R.id.content2);
        spec2.setIndicator("색상 통계");
        host.addTab(spec2);

        //세번째 Tab버튼 (번호 통계)
        TabHost.TabSpec spec3 = host.newTabSpec("Tab Spec 3");
        spec3.setContent(R.id.content3);
        spec3.setIndicator("번호 통계");
        host.addTab(spec3);

        //네번째 Tab버튼 (번호 생성)
        TabHost.TabSpec spec4 = host.newTabSpec("Tab Spec 4");
        spec4.setContent(R.id.content4);
        spec4.setIndicator("번호 생성");
        host.addTab(spec4);

        //PieChart 객채 생성
        pieChart = (PieChart)findViewById(R.id.piechart);
        //번호(1~45) Layout 객채 생성
        tnum1 = (TextView)findViewById(R.id.tnum1);tnum2 = (TextView)findViewById(R.id.tnum2);tnum3 = (TextView)findViewById(R.id.tnum3);
        tnum4 = (TextView)findViewById(R.id.tnum4);tnum5 = (TextView)findViewById(R.id.tnum5);tnum6 = (TextView)findViewById(R.id.tnum6);
        tnum7 = (TextView)findViewById(R.id.tnum7);tnum8 = (TextView)findViewById(R.id.tnum8);tnum9 = (TextView)findViewById(R.id.tnum9);
        tnum10 = (TextView)findViewById(R.id.tnum10);tnum11 = (TextView)findViewById(R.id.tnum11);tnum12 = (TextView)findViewById(R.id.tnum12);
        tnum13 = (TextView)findViewById(R.id.tnum13);tnum14 = (TextView)findViewById(R.id.tnum14);tnum15 = (TextView)findViewById(R.id.tnum15);
        tnum16 = (TextView)findViewById(R.id.tnum16);tnum17 = (TextView)findViewById(R.id.tnum17);tnum18 = (TextView)findViewById(R.id.tnum18);
        tnum19 = (TextView)findViewById(R.id.tnum19);tnum20 = (TextView)findViewById(R.id.tnum20);tnum21 = (TextView)findViewById(R.id.tnum21);
        tnum22 = (TextView)findViewById(R.id.tnum22);tnum23 = (TextView)findViewById(R.id.tnum23);tnum24 = (TextView)findViewById(R.id.tnum24);
        tnum25 = (TextView)findViewById(R.id.tnum25);tnum26 = (TextView)findViewById(R.id.tnum26);tnum27 = (TextView)findViewById(R.id.tnum27);
        tnum28 = (TextView)findViewById(R.id.tnum28);tnum29 = (TextView)findViewById(R.id.tnum29);tnum30 = (TextView)findViewById(R.id.tnum30);
        tnum31 = (TextView)findViewById(R.id.tnum31);tnum32 = (TextView)findViewById(R.id.tnum32);tnum33 = (TextView)findViewById(R.id.tnum33);
        tnum34 = (TextView)findViewById(R.id.tnum34);tnum35 = (TextView)findViewById(R.id.tnum35);tnum36 = (TextView)findViewById(R.id.tnum36);
        tnum37 = (TextView)findViewById(R.id.tnum37);tnum38 = (TextView)findViewById(R.id.tnum38);tnum39 = (TextView)findViewById(R.id.tnum39);
        tnum40 = (TextView)findViewById(R.id.tnum40);tnum41 = (TextView)findViewById(R.id.tnum41);tnum42 = (TextView)findViewById(R.id.tnum42);
        tnum43 = (TextView)findViewById(R.id.tnum43);tnum44 = (TextView)findViewById(R.id.tnum44);tnum45 = (TextView)findViewById(R.id.tnum45);

        //당첨 번호
        lo_list1=(TextView)findViewById(R.id.lo_list1);
        // Binds row 1's text and its seven ball images. The following lines repeat this pattern
        // for rows 2 to 10.
        lo_11=(ImageView)findViewById(R.id.lo_11);lo_12=(ImageView)findViewById(R.id.lo_12);lo_13=(ImageView)findViewById(R.id.lo_13);lo_14=(ImageView)findViewById(R.id.lo_14);lo_15=(ImageView)findViewById(R.id.lo_15);lo_16=(ImageView)findViewById(R.id.lo_16);lo_17=(ImageView)findViewById(R.id.lo_17);
        lo_list2=(TextView)findViewById(R.id.lo_list2);
        lo_21=(ImageView)findViewById(R.id.lo_21);lo_22=(ImageView)findViewById(R.id.lo_22);lo_23=(ImageView)findViewById(R.id.lo_23);lo_24=(ImageView)findViewById(R.id.lo_24);lo_25=(ImageView)findViewById(R.id.lo_25);lo_26=(ImageView)findViewById(R.id.lo_26);lo_27=(ImageView)findViewById(R.id.lo_27);
        lo_list3=(TextView)findViewById(R.id.lo_list3);
        lo_31=(ImageView)findViewById(R.id.lo_31);lo_32=(ImageView)findViewById(R.id.lo_32);lo_33=(ImageView)findViewById(R.id.lo_33);lo_34=(ImageView)findViewById(R.id.lo_34);lo_35=(ImageView)findViewById(R.id.lo_35);lo_36=(ImageView)findViewById(R.id.lo_36);lo_37=(ImageView)findViewById(R.id.lo_37);
        lo_list4=(TextView)findViewById(R.id.lo_list4);
        lo_41=(ImageView)findViewById(R.id.lo_41);lo_42=(ImageView)findViewById(R.id.lo_42);lo_43=(ImageView)findViewById(R.id.lo_43);lo_44=(ImageView)findViewById(R.id.lo_44);lo_45=(ImageView)findViewById(R.id.lo_45);lo_46=(ImageView)findViewById(R.id.lo_46);lo_47=(ImageView)findViewById(R.id.lo_47);
        lo_list5=(TextView)findViewById(R.id.lo_list5);
        lo_51=(ImageView)findViewById(R.id.lo_51);lo_52=(ImageView)findViewById(R.id.lo_52);lo_53=(ImageView)findViewById(R.id.lo_53);lo_54=(ImageView)findViewById(R.id.lo_54);lo_55=(ImageView)findViewById(R.id.lo_55);lo_56=(ImageView)findViewById(R.id.lo_56);lo_57=(ImageView)findViewById(R.id.lo_57);
        lo_list6=(TextView)findViewById(R.id.lo_list6);
        lo_61=(ImageView)findViewById(R.id.lo_61);lo_62=(ImageView)findViewById(R.id.lo_62);lo_63=(ImageView)findViewById(R.id.lo_63);lo_64=(ImageView)findViewById(R.id.lo_64);lo_65=(ImageView)findViewById(R.id.lo_65);lo_66=(ImageView)findViewById(R.id.lo_66);lo_67=(ImageView)findViewById(R.id.lo_67);
        lo_list7=(TextView)findViewById(R.id.lo_list7);
        lo_71=(ImageView)findViewById(R.id.lo_71);lo_72=(ImageView)findViewById(R.id.lo_72);lo_73=(ImageView)findViewById(R.id.lo_73);lo_74=(ImageView)findViewById(R.id.lo_74);lo_75=(ImageView)findViewById(R.id.lo_75);lo_76=(ImageView)findViewById(R.id.lo_76);lo_77=(ImageView)findViewById(R.id.lo_77);
        lo_list8=(TextView)findViewById(R.id.lo_list8);
        lo_81=(ImageView)findViewById(R.id.lo_81);lo_82=(ImageView)findViewById(R.id.lo_82);lo_83=(ImageView)findViewById(R.id.lo_83);lo_84=(ImageView)findViewById(R.id.lo_84);lo_85=(ImageView)findViewById(R.id.lo_85);lo_86=(ImageView)findViewById(R.id.lo_86);lo_87=(ImageView)findViewById(R.id.lo_87);
        lo_list9=(TextView)findViewById(R.id.lo_list9);
        lo_91=(ImageView)findViewById(R.id.lo_91);lo_92=(ImageView)findViewById(R.id.lo_92);lo_93=(ImageView)findViewById(R.id.lo_93);lo_94=(ImageView)findViewById(R.id.lo_94);lo_95=(ImageView)findViewById(R.id.lo_95);lo_96=(ImageView)findViewById(R.id.lo_96);lo_97=(ImageView)findViewById(R.id.lo_97);
        lo_list10=(TextView)findViewById(R.id.lo_list10);
        lo_101=(ImageView)findViewById(R.id.lo_101);lo_102=(ImageView)findViewById(R.id.lo_102);lo_103=(ImageView)findViewById(R.id.lo_103);lo_104=(ImageView)findViewById(R.id.lo_104);lo_105=(ImageView)findViewById(R.id.lo_105);lo_106=(ImageView)findViewById(R.id.lo_106);lo_107=(ImageView)findViewById(R.id.lo_107);
        // Plus images are bound here but stay empty until setLottoList has numbers to draw.
        plus_img1=(ImageView)findViewById(R.id.plus_img1);plus_img2=(ImageView)findViewById(R.id.plus_img2);plus_img3=(ImageView)findViewById(R.id.plus_img3);
        plus_img4=(ImageView)findViewById(R.id.plus_img4);plus_img5=(ImageView)findViewById(R.id.plus_img5);plus_img6=(ImageView)findViewById(R.id.plus_img6);
        plus_img7=(ImageView)findViewById(R.id.plus_img7);plus_img8=(ImageView)findViewById(R.id.plus_img8);plus_img9=(ImageView)findViewById(R.id.plus_img9);
        plus_img10=(ImageView)findViewById(R.id.plus_img10);

        //JsoupAsyncTask 실인스턴스화 후, excute()활용
        new JsoupAsyncTask().execute();

        // The refresh layout is bound after the first task is started. onPostExecute reads
        // swipeRefreshLayout, and a network round trip normally outlasts the rest of onCreate.
        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipelayout);
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays on until the new task's onPostExecute calls
                // setRefreshing(false), whether or not the fetch succeeded.
                swipeRefreshLayout.setRefreshing(true);
                Toast.makeText(getApplicationContext(), "데이터를 갱신하는 중입니다.", Toast.LENGTH_SHORT).show();
                // A new task instance is created per refresh, because an AsyncTask can be executed
                // only once.
                new JsoupAsyncTask().execute();
            }
        });

        //4번째 Tab 번호 생성
        randomimg1 = (ImageView)findViewById(R.id.randomimg1);
        // Seven ball slots on the fourth tab; the layout shows randomplusimg alongside them.
        randomimg2 = (ImageView)findViewById(R.id.randomimg2);
        randomimg3 = (ImageView)findViewById(R.id.randomimg3);
        randomimg4 = (ImageView)findViewById(R.id.randomimg4);
        randomimg5 = (ImageView)findViewById(R.id.randomimg5);
        randomimg6 = (ImageView)findViewById(R.id.randomimg6);
        randomimg7 = (ImageView)findViewById(R.id.randomimg7);
        randomplusimg = (ImageView)findViewById(R.id.randomplusimg);
        Button randombtn = (Button)findViewById(R.id.randomnum);
        randombtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "번호를 생성합니다.", Toast.LENGTH_SHORT).show();
                // Fills randomNum before the images are set, so the lookups below see seven values
                // in 1..45 and never the zeros left by init.
                setRandomNum();
                for (int i = 0; i < 6; i++) {
                    // Subtracting 1 turns a ball number into its lo_img index; for example, a
                    // drawn 7 shows lo_img[6].
                    randomimg1.setImageResource(lo_img[randomNum[0] - 1]);
                    randomimg2.setImageResource(lo_img[randomNum[1] - 1]);
                    randomimg3.setImageResource(lo_img[randomNum[2] - 1]);
                    randomimg4.setImageResource(lo_img[randomNum[3] - 1]);
                    randomimg5.setImageResource(lo_img[randomNum[4] - 1]);
                    randomimg6.setImageResource(lo_img[randomNum[5] - 1]);
                    randomimg7.setImageResource(lo_img[randomNum[6] - 1]);
                    // The plus image is shown only after a pick exists, so the slot stays blank
                    // before the first press.
                    randomplusimg.setImageResource(plus_img);
                }
            }
        });
    }

    //piechart 값 넣어주고 세부적인 설정
    private void setPieChart() {
        // Percent mode and the chart settings are applied on every call, so each successful
        // refresh rebuilds the chart from scratch.
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(5,10,5,5);
        pieChart.setDragDecelerationFrictionCoef(0.99f);
        pieChart.setDrawHoleEnabled(false);
        pieChart.setTransparentCircleRadius(61f);

        pieChart.setEntryLabelColor(Color.BLACK);
        ArrayList<PieEntry> chartData = new ArrayList<>();
        // Each slice is the band's share of all counts. For example, if tablenumsum1 is 120 and
        // tablenumsumall is 480, the first slice gets 120/480*100 = 25.
        chartData.add(new PieEntry(tablenumsum1/tablenumsumall*100, "1 ~ 10번"));
        chartData.add(new PieEntry(tablenumsum2/tablenumsumall*100, "11 ~ 20번"));
        chartData.add(new PieEntry(tablenumsum3/tablenumsumall*100, "21 ~ 30번"));
        chartData.add(new PieEntry(tablenumsum4/tablenumsumall*100, "31 ~ 40번"));
        chartData.add(new PieEntry(tablenumsum5/tablenumsumall*100, "41 ~ 45번"));

        // This description replaces the one disabled above, so the caption ends up shown.
        Description description = new Description();
        description.setText("보너스 번호 포함");
        description.setTextSize(15);
        pieChart.setDescription(description);

        // The chart animates on every successful refresh, because setPieChart runs once per
        // successful task.
        pieChart.animateY(1000, Easing.EasingOption.EaseInOutCubic);

        // Colors are applied in entry order, so the first color marks 1–10 and the fifth marks
        // 41–45. Reordering the entries changes the colors too.
        int [] colors = {Color.rgb(255, 255, 0), Color.rgb(30, 144, 255),
                Color.rgb(202, 92, 92), Color.rgb(190, 190, 190),
                Color.rgb(173, 255, 47)};

        ArrayList<Integer> colorItems = new ArrayList<>();
        for (int c : colors) colorItems.add(c);

        // The data set wraps the five entries built above, so slice order follows the band order.
        dataSet = new PieDataSet(chartData, "    [번호]");
        dataSet.setSliceSpace(2);
        dataSet.setSelectionShift(5);
        dataSet.setColors(colorItems);

        // setData hands the new data to the chart; the dataSet and data fields are replaced on
        // each call.
        data = new PieData(dataSet);
        data.setValueTextSize(20);
        data.setValueTextColor(Color.BLACK);
        pieChart.setData(data);
    }

    //번호별로 출현횟수 값 넣어주기
    private void setTableLayout() {
        // Copies the 45 parsed counts into their cells. Before any successful fetch, every cell
        // shows 0, the default int value.
        tnum1.setText(Integer.toString(tablenum1)); tnum2.setText(Integer.toString(tablenum2));tnum3.setText(Integer.toString(tablenum3));
        tnum4.setText(Integer.toString(tablenum4)); tnum5.setText(Integer.toString(tablenum5));tnum6.setText(Integer.toString(tablenum6));
        tnum7.setText(Integer.toString(tablenum7)); tnum8.setText(Integer.toString(tablenum8));tnum9.setText(Integer.toString(tablenum9));
        tnum10.setText(Integer.toString(tablenum10)); tnum11.setText(Integer.toString(tablenum11));tnum12.setText(Integer.toString(tablenum12));
        tnum13.setText(Integer.toString(tablenum13)); tnum14.setText(Integer.toString(tablenum14));tnum15.setText(Integer.toString(tablenum15));
        tnum16.setText(Integer.toString(tablenum16)); tnum17.setText(Integer.toString(tablenum17));tnum18.setText(Integer.toString(tablenum18));
        tnum19.setText(Integer.toString(tablenum19)); tnum20.setText(Integer.toString(tablenum20));tnum21.setText(Integer.toString(tablenum21));
        tnum22.setText(Integer.toString(tablenum22)); tnum23.setText(Integer.toString(tablenum23));tnum24.setText(Integer.toString(tablenum24));
        tnum25.setText(Integer.toString(tablenum25)); tnum26.setText(Integer.toString(tablenum26));tnum27.setText(Integer.toString(tablenum27));
        tnum28.setText(Integer.toString(tablenum28)); tnum29.setText(Integer.toString(tablenum29));tnum30.setText(Integer.toString(tablenum30));
        tnum31.setText(Integer.toString(tablenum31)); tnum32.setText(Integer.toString(tablenum32));tnum33.setText(Integer.toString(tablenum33));
        tnum34.setText(Integer.toString(tablenum34)); tnum35.setText(Integer.toString(tablenum35));tnum36.setText(Integer.toString(tablenum36));
        tnum37.setText(Integer.toString(tablenum37)); tnum38.setText(Integer.toString(tablenum38));tnum39.setText(Integer.toString(tablenum39));
        tnum40.setText(Integer.toString(tablenum40)); tnum41.setText(Integer.toString(tablenum41));tnum42.setText(Integer.toString(tablenum42));
        tnum43.setText(Integer.toString(tablenum43)); tnum44.setText(Integer.toString(tablenum44));tnum45.setText(Integer.toString(tablenum45));
    }

    //마지막 로또 번호 넣어주기
    private void setLottoList() {
        // Row texts are set first, even when they are still null before any data has arrived.
        lo_list1.setText(lastlist1);lo_list2.setText(lastlist2);
        lo_list3.setText(lastlist3);lo_list4.setText(lastlist4);
        lo_list5.setText(lastlist5);lo_list6.setText(lastlist6);
        lo_list7.setText(lastlist7);lo_list8.setText(lastlist8);
        lo_list9.setText(lastlist9);lo_list10.setText(lastlist10);
        //데이터를 받아오지 못했으면 번호 이미지를 넣지 않음
        if (lastlist11 == null) return;
        // Each ball text is parsed and shifted by one into lo_img. For example, "33" shows
        // lo_img[32].
        lo_11.setImageResource(lo_img[Integer.parseInt(lastlist11)-1]);lo_12.setImageResource(lo_img[Integer.parseInt(lastlist12)-1]);lo_13.setImageResource(lo_img[Integer.parseInt(lastlist13)-1]);
        lo_14.setImageResource(lo_img[Integer.parseInt(lastlist14)-1]);lo_15.setImageResource(lo_img[Integer.parseInt(lastlist15)-1]);lo_16.setImageResource(lo_img[Integer.parseInt(lastlist16)-1]);
        lo_17.setImageResource(lo_img[Integer.parseInt(lastlist17)-1]);
        lo_21.setImageResource(lo_img[Integer.parseInt(lastlist21)-1]);lo_22.setImageResource(lo_img[Integer.parseInt(lastlist22)-1]);lo_23.setImageResource(lo_img[Integer.parseInt(lastlist23)-1]);
        lo_24.setImageResource(lo_img[Integer.parseInt(lastlist24)-1]);lo_25.setImageResource(lo_img[Integer.parseInt(lastlist25)-1]);lo_26.setImageResource(lo_img[Integer.parseInt(lastlist26)-1]);
        lo_27.setImageResource(lo_img[Integer.parseInt(lastlist27)-1]);
        lo_31.setImageResource(lo_img[Integer.parseInt(lastlist31)-1]);lo_32.setImageResource(lo_img[Integer.parseInt(lastlist32)-1]);lo_33.setImageResource(lo_img[Integer.parseInt(lastlist33)-1]);
        lo_34.setImageResource(lo_img[Integer.parseInt(lastlist34)-1]);lo_35.setImageResource(lo_img[Integer.parseInt(lastlist35)-1]);lo_36.setImageResource(lo_img[Integer.parseInt(lastlist36)-1]);
        lo_37.setImageResource(lo_img[Integer.parseInt(lastlist37)-1]);
        lo_41.setImageResource(lo_img[Integer.parseInt(lastlist41)-1]);lo_42.setImageResource(lo_img[Integer.parseInt(lastlist42)-1]);lo_43.setImageResource(lo_img[Integer.parseInt(lastlist43)-1]);
        lo_44.setImageResource(lo_img[Integer.parseInt(lastlist44)-1]);lo_45.setImageResource(lo_img[Integer.parseInt(lastlist45)-1]);lo_46.setImageResource(lo_img[Integer.parseInt(lastlist46)-1]);
        lo_47.setImageResource(lo_img[Integer.parseInt(lastlist47)-1]);
        lo_51.setImageResource(lo_img[Integer.parseInt(lastlist51)-1]);lo_52.setImageResource(lo_img[Integer.parseInt(lastlist52)-1]);lo_53.setImageResource(lo_img[Integer.parseInt(lastlist53)-1]);
        lo_54.setImageResource(lo_img[Integer.parseInt(lastlist54)-1]);lo_55.setImageResource(lo_img[Integer.parseInt(lastlist55)-1]);lo_56.setImageResource(lo_img[Integer.parseInt(lastlist56)-1]);
        lo_57.setImageResource(lo_img[Integer.parseInt(lastlist57)-1]);
        lo_61.setImageResource(lo_img[Integer.parseInt(lastlist61)-1]);lo_62.setImageResource(lo_img[Integer.parseInt(lastlist62)-1]);lo_63.setImageResource(lo_img[Integer.parseInt(lastlist63)-1]);
        lo_64.setImageResource(lo_img[Integer.parseInt(lastlist64)-1]);lo_65.setImageResource(lo_img[Integer.parseInt(lastlist65)-1]);lo_66.setImageResource(lo_img[Integer.parseInt(lastlist66)-1]);
        lo_67.setImageResource(lo_img[Integer.parseInt(lastlist67)-1]);
        lo_71.setImageResource(lo_img[Integer.parseInt(lastlist71)-1]);lo_72.setImageResource(lo_img[Integer.parseInt(lastlist72)-1]);lo_73.setImageResource(lo_img[Integer.parseInt(lastlist73)-1]);
        lo_74.setImageResource(lo_img[Integer.parseInt(lastlist74)-1]);lo_75.setImageResource(lo_img[Integer.parseInt(lastlist75)-1]);lo_76.setImageResource(lo_img[Integer.parseInt(lastlist76)-1]);
        lo_77.setImageResource(lo_img[Integer.parseInt(lastlist77)-1]);
        lo_81.setImageResource(lo_img[Integer.parseInt(lastlist81)-1]);lo_82.setImageResource(lo_img[Integer.parseInt(lastlist82)-1]);lo_83.setImageResource(lo_img[Integer.parseInt(lastlist83)-1]);
        lo_84.setImageResource(lo_img[Integer.parseInt(lastlist84)-1]);lo_85.setImageResource(lo_img[Integer.parseInt(lastlist85)-1]);lo_86.setImageResource(lo_img[Integer.parseInt(lastlist86)-1]);
        lo_87.setImageResource(lo_img[Integer.parseInt(lastlist87)-1]);
        lo_91.setImageResource(lo_img[Integer.parseInt(lastlist91)-1]);lo_92.setImageResource(lo_img[Integer.parseInt(lastlist92)-1]);lo_93.setImageResource(lo_img[Integer.parseInt(lastlist93)-1]);
        lo_94.setImageResource(lo_img[Integer.parseInt(lastlist94)-1]);lo_95.setImageResource(lo_img[Integer.parseInt(lastlist95)-1]);lo_96.setImageResource(lo_img[Integer.parseInt(lastlist96)-1]);
        lo_97.setImageResource(lo_img[Integer.parseInt(lastlist97)-1]);
        lo_101.setImageResource(lo_img[Integer.parseInt(lastlist101)-1]);lo_102.setImageResource(lo_img[Integer.parseInt(lastlist102)-1]);lo_103.setImageResource(lo_img[Integer.parseInt(lastlist103)-1]);
        lo_104.setImageResource(lo_img[Integer.parseInt(lastlist104)-1]);lo_105.setImageResource(lo_img[Integer.parseInt(lastlist105)-1]);lo_106.setImageResource(lo_img[Integer.parseInt(lastlist106)-1]);
        lo_107.setImageResource(lo_img[Integer.parseInt(lastlist107)-1]);
        // Plus images appear only together with ball images, since the early return above skips
        // them too.
        plus_img1.setImageResource(plus_img);plus_img2.setImageResource(plus_img);plus_img3.setImageResource(plus_img);
        plus_img4.setImageResource(plus_img);plus_img5.setImageResource(plus_img);plus_img6.setImageResource(plus_img);
        plus_img7.setImageResource(plus_img);plus_img8.setImageResource(plus_img);plus_img9.setImageResource(plus_img);
        plus_img10.setImageResource(plus_img);
    }

    //4번째 Tab 번호 생성
    private void setRandomNum() {
        // Clears leftovers from the previous pick before new numbers are drawn.
        init();
        for (int i = 0; i < 7; i++) {
            // Math.random() returns a value in [0, 1), so the product plus 1 lies in [1, 46), and
            // the cast yields 1 through 45.
            int randomnumbers = (int)((Math.random() * 45) + 1);
            // Scans slots 0..i-1 for the same number. Stopping at j == i means no earlier slot
            // holds it.
            int j = 0;
            while(randomNum[j] != randomnumbers && j < i) j++;
            // On a duplicate, i is decremented so the loop's i++ retries the same slot. For
            // example, drawing 17 for slot 2 when slot 0 holds 17 leaves j at 0, and slot 2 is
            // drawn again.
            if (j == i) randomNum[i] = randomnumbers;
            else --i;
        }
        // Only indices 0–5 are ordered; index 6 keeps its draw position as the extra number.
        sort();
    }

    private void init() {
        // Resets all seven slots to 0, a value outside 1..45, so no stale number survives.
        for (int i = 0; i < randomNum.length; i++) randomNum[i] = 0;
    }

    private void sort() {
        // Exchange sort over indices 0–5: each outer pass swaps the smallest remaining value into
        // slot i. For example, [30, 5, 12, …] becomes [5, 30, 12, …] after the first swap, and i =
        // 4 fixes the last pair.
        for (int i = 0; i < 5; i++) {
            for (int j = i; j < 6; j++) {
                if (randomNum[i] > randomNum[j]) {
                    int temp = randomNum[i];
                    randomNum[i] = randomNum[j];
                    randomNum[j] = temp;
                }
            }
        }
    }

    /**
     * Runs both page fetches off the UI thread and leaves its results in the outer class's fields.
     * onPostExecute renders them on the UI thread.
     */
    private class JsoupAsyncTask extends AsyncTask<Void, Void, Void>{
        /**
         * Set only when an IOException is caught; each new task starts with false.
         */
        private boolean failed;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Both pages are fetched before any parsing, so an IOException on either one skips all
            // field updates.
            try{
                // 연결 url 설정
                Document doc = Jsoup.connect(numjsoup).get();
                // The second page supplies the recent draw rows that fill the winning-number tab.
                Document doc2 = Jsoup.connect(listjsoup).get();

                // Every table of this class is walked, and each pass overwrites the same fields,
                // so the last matching table wins.
                Elements numtables = doc.select(".tbl_data_col");
                for (Element elementnum : numtables){
                    Elements Num = elementnum.select("td");
                    // Cells come in groups of three, and a number's count is the third cell of its
                    // group, at index 3*(n-1)+2. Number 1 uses index 2, and number 45 uses 3*44+2
                    // = 134.
                    tablenum1 = Integer.parseInt(Num.get(2).text().trim());
                    tablenum2 = Integer.parseInt(Num.get(5).text().trim());
                    tablenum3 = Integer.parseInt(Num.get(8).text().trim());
                    tablenum4 = Integer.parseInt(Num.get(11).text().trim());
                    tablenum5 = Integer.parseInt(Num.get(14).text().trim());
                    tablenum6 = Integer.parseInt(Num.get(17).text().trim());
                    tablenum7 = Integer.parseInt(Num.get(20).text().trim());
                    tablenum8 = Integer.parseInt(Num.get(23).text().trim());
                    tablenum9 = Integer.parseInt(Num.get(26).text().trim());
                    tablenum10 = Integer.parseInt(Num.get(29).text().trim());
                    // Band totals are accumulated as ints and stored in floats, so the pie
                    // division later keeps its fraction.
                    tablenumsum1 = tablenum1+tablenum2+tablenum3+tablenum4+tablenum5+tablenum6+tablenum7+tablenum8+tablenum9+tablenum10;
                    tablenum11 = Integer.parseInt(Num.get(32).text().trim());
                    tablenum12 = Integer.parseInt(Num.get(35).text().trim());
                    tablenum13 = Integer.parseInt(Num.get(38).text().trim());
                    tablenum14 = Integer.parseInt(Num.get(41).text().trim());
                    tablenum15 = Integer.parseInt(Num.get(44).text().trim());
                    tablenum16 = Integer.parseInt(Num.get(47).text().trim());
                    tablenum17 = Integer.parseInt(Num.get(50).text().trim());
                    tablenum18 = Integer.parseInt(Num.get(53).text().trim());
                    tablenum19 = Integer.parseInt(Num.get(56).text().trim());
                    tablenum20 = Integer.parseInt(Num.get(59).text().trim());
                    tablenumsum2 = tablenum11+tablenum12+tablenum13+tablenum14+tablenum15+tablenum16+tablenum17+tablenum18+tablenum19+tablenum20;
                    tablenum21 = Integer.parseInt(Num.get(62).text().trim());
                    tablenum22 = Integer.parseInt(Num.get(65).text().trim());
                    tablenum23 = Integer.parseInt(Num.get(68).text().trim());
                    tablenum24 = Integer.parseInt(Num.get(71).text().trim());
                    tablenum25 = Integer.parseInt(Num.get(74).text().trim());
                    tablenum26 = Integer.parseInt(Num.get(77).text().trim());
                    tablenum27 = Integer.parseInt(Num.get(80).text().trim());
                    tablenum28 = Integer.parseInt(Num.get(83).text().trim());
                    tablenum29 = Integer.parseInt(Num.get(86).text().trim());
                    tablenum30 = Integer.parseInt(Num.get(89).text().trim());
                    tablenumsum3 = tablenum21+tablenum22+tablenum23+tablenum24+tablenum25+tablenum26+tablenum27+tablenum28+tablenum29+tablenum30;
                    tablenum31 = Integer.parseInt(Num.get(92).text().trim());
                    tablenum32 = Integer.parseInt(Num.get(95).text().trim());
                    tablenum33 = Integer.parseInt(Num.get(98).text().trim());
                    tablenum34 = Integer.parseInt(Num.get(101).text().trim());
                    tablenum35 = Integer.parseInt(Num.get(104).text().trim());
                    tablenum36 = Integer.parseInt(Num.get(107).text().trim());
                    tablenum37 = Integer.parseInt(Num.get(110).text().trim());
                    tablenum38 = Integer.parseInt(Num.get(113).text().trim());
                    tablenum39 = Integer.parseInt(Num.get(116).text().trim());
                    tablenum40 = Integer.parseInt(Num.get(119).text().trim());
                    tablenumsum4 = tablenum31+tablenum32+tablenum33+tablenum34+tablenum35+tablenum36+tablenum37+tablenum38+tablenum39+tablenum40;
                    tablenum41 = Integer.parseInt(Num.get(122).text().trim());
                    tablenum42 = Integer.parseInt(Num.get(125).text().trim());
                    tablenum43 = Integer.parseInt(Num.get(128).text().trim());
                    tablenum44 = Integer.parseInt(Num.get(131).text().trim());
                    tablenum45 = Integer.parseInt(Num.get(134).text().trim());
                    tablenumsum5 = tablenum41+tablenum42+tablenum43+tablenum44+tablenum45;
                    // Grand total of all 45 counts; setPieChart divides each band sum by it.
                    tablenumsumall = tablenumsum1+tablenumsum2+tablenumsum3+tablenumsum4+tablenumsum5;
                }

                // Same table class as on the first page, but here the cells are read as draw rows.
                Elements listtables = doc2.select(".tbl_data_col");
                for (Element element : listtables){
                    Elements Num2 = element.select("td");
                    // Ball spans are collected separately from the cells. Row k's seven balls sit
                    // at indices 7*(k-1) to 7*(k-1)+6, so row 10 uses 63 to 69.
                    Elements Num3 = element.select("span.ball_645");
                    // Row k's leading text is every fourth cell, at index 4*(k-1), so row 1 reads
                    // cell 0 and row 10 reads cell 36.
                    lastlist1 = Num2.get(0).text().trim();
                    lastlist11 = Num3.get(0).text().trim();lastlist12 = Num3.get(1).text().trim();lastlist13 = Num3.get(2).text().trim();
                    lastlist14 = Num3.get(3).text().trim();lastlist15 = Num3.get(4).text().trim();lastlist16 = Num3.get(5).text().trim();
                    lastlist17 = Num3.get(6).text().trim();
                    lastlist2 = Num2.get(4).text().trim();
                    lastlist21 = Num3.get(7).text().trim();lastlist22 = Num3.get(8).text().trim();lastlist23 = Num3.get(9).text().trim();
                    lastlist24 = Num3.get(10).text().trim();lastlist25 = Num3.get(11).text().trim();lastlist26 = Num3.get(12).text().trim();
                    lastlist27 = Num3.get(13).text().trim();
                    lastlist3 = Num2.get(8).text().trim();
                    lastlist31 = Num3.get(14).text().trim();lastlist32 = Num3.get(15).text().trim();lastlist33 = Num3.get(16).text().trim();
                    lastlist34 = Num3.get(17).text().trim();lastlist35 = Num3.get(18).text().trim();lastlist36 = Num3.get(19).text().trim();
                    lastlist37 = Num3.get(20).text().trim();
                    lastlist4 = Num2.get(12).text().trim();
                    lastlist41 = Num3.get(21).text().trim();lastlist42 = Num3.get(22).text().trim();lastlist43 = Num3.get(23).text().trim();
                    lastlist44 = Num3.get(24).text().trim();lastlist45 = Num3.get(25).text().trim();lastlist46 = Num3.get(26).text().trim();
                    lastlist47 = Num3.get(27).text().trim();
                    lastlist5 = Num2.get(16).text().trim();
                    lastlist51 = Num3.get(28).text().trim();lastlist52 = Num3.get(29).text().trim();lastlist53 = Num3.get(30).text().trim();
                    lastlist54 = Num3.get(31).text().trim();lastlist55 = Num3.get(32).text().trim();lastlist56 = Num3.get(33).text().trim();
                    lastlist57 = Num3.get(34).text().trim();
                    lastlist6 = Num2.get(20).text().trim();
                    lastlist61 = Num3.get(35).text().trim();lastlist62 = Num3.get(36).text().trim();lastlist63 = Num3.get(37).text().trim();
                    lastlist64 = Num3.get(38).text().trim();lastlist65 = Num3.get(39).text().trim();lastlist66 = Num3.get(40).text().trim();
                    lastlist67 = Num3.get(41).text().trim();
                    lastlist7 = Num2.get(24).text().trim();
                    lastlist71 = Num3.get(42).text().trim();lastlist72 = Num3.get(43).text().trim();lastlist73 = Num3.get(44).text().trim();
                    lastlist74 = Num3.get(45).text().trim();lastlist75 = Num3.get(46).text().trim();lastlist76 = Num3.get(47).text().trim();
                    lastlist77 = Num3.get(48).text().trim();
                    lastlist8 = Num2.get(28).text().trim();
                    lastlist81 = Num3.get(49).text().trim();lastlist82 = Num3.get(50).text().trim();lastlist83 = Num3.get(51).text().trim();
                    lastlist84 = Num3.get(52).text().trim();lastlist85 = Num3.get(53).text().trim();lastlist86 = Num3.get(54).text().trim();
                    lastlist87 = Num3.get(55).text().trim();
                    lastlist9 = Num2.get(32).text().trim();
                    lastlist91 = Num3.get(56).text().trim();lastlist92 = Num3.get(57).text().trim();lastlist93 = Num3.get(58).text().trim();
                    lastlist94 = Num3.get(59).text().trim();lastlist95 = Num3.get(60).text().trim();lastlist96 = Num3.get(61).text().trim();
                    lastlist97 = Num3.get(62).text().trim();
                    // Last row: cell 36 and balls 63–69, which makes the page's tenth row the last
                    // one shown.
                    lastlist10 = Num2.get(36).text().trim();
                    lastlist101 = Num3.get(63).text().trim();lastlist102 = Num3.get(64).text().trim();lastlist103 = Num3.get(65).text().trim();
                    lastlist104 = Num3.get(66).text().trim();lastlist105 = Num3.get(67).text().trim();lastlist106 = Num3.get(68).text().trim();
                    lastlist107 = Num3.get(69).text().trim();
                }

            }catch (IOException e){
                // After a caught IOException the task still returns normally. onPostExecute
                // therefore runs, says so and redraws the lists with the old or default values.
                e.printStackTrace();
                // Flags the failure for onPostExecute. No field is cleared here, so the previous
                // values remain.
                failed = true;
            }

            // The result is always null; success or failure travels through the failed flag
            // instead.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Stops the refresh spinner whether or not the task succeeded.
            swipeRefreshLayout.setRefreshing(false);
            // On failure only a toast is shown and the chart keeps its earlier data. On success
            // the pie is rebuilt from the new sums.
            if (failed) Toast.makeText(getApplicationContext(), "데이터를 받아오지 못했습니다.", Toast.LENGTH_SHORT).show();
            else setPieChart();
            // The table and list views are redrawn on both paths, showing either the new values or
            // the ones left from before.
            setTableLayout();
            // Ball images appear only once a fetch has filled lastlist11, because setLottoList
            // returns early while it is null.
            setLottoList();
        }
    }
}
