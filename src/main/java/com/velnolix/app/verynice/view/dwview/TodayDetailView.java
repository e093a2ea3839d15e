/*
 * Shows the current weather details (rainfall, humidity, pressure, visibility and wind speed),
 * each as a value text beside a label text, with tinted icons and an optional speaker button that
 * reads the same figures aloud. The constructor calls initView, which binds every widget from the
 * inherited rootView. Later calls to updateData fill the texts and rebuild speakerStr. The
 * speaker's click handler reads speakerStr when it is tapped, so nothing is spoken until a
 * non-null bean has been passed in.
 */
package com.velnolix.app.verynice.view.dwview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolix.api.verynice.weather.bean.DwWeatherNowBean;
import com.velnolix.app.verynice.MyAppsApplication;
import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.utils.DwTtsSpeaker;
import com.velnolix.app.verynice.utils.IconUtils;

import java.util.ArrayList;
import java.util.List;

public class TodayDetailView extends DwViewContainer {

	/**
	 * Collects all ten text fields in lookup order, values first and then labels; nothing in this
	 * class reads the list back.
	 */
	private List<TextView> textViewList = new ArrayList<TextView>();

	private TextView tvTodayHum;
	private TextView tvTodayRain;
	private TextView tvTodayPressure;
	private TextView tvTodayVisible;
	private TextView tv_today_wind;


	private TextView tvHum;
	private TextView tvRain;
	private TextView tvPressure;
	private TextView tvVisible;
	private TextView tv_wind;

	private ImageView iv_today_rain;
	private ImageView iv_today_hum;
	private ImageView iv_today_pressure;
	private ImageView iv_today_visible;
	private ImageView iv_today_wind;
	ImageView iv_today_speaker2;
	
	public TodayDetailView(Context context) {
		super(context);
		// Runs after super(context) because initView reads rootView, which comes from the parent
		// container.
		initView();
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.view_today_detail_dw;
	}

	private void initView() {
		tvTodayHum = (TextView) rootView.findViewById(R.id.tv_today_hum);
		textViewList.add(tvTodayHum);

		tvTodayRain = (TextView) rootView.findViewById(R.id.tv_today_rain);
		textViewList.add(tvTodayRain);

		tvTodayPressure = (TextView) rootView
				.findViewById(R.id.tv_today_pressure);
		textViewList.add(tvTodayPressure);

		tvTodayVisible = (TextView) rootView
				.findViewById(R.id.tv_today_visible);
		textViewList.add(tvTodayVisible);

		tv_today_wind = (TextView) rootView.findViewById(R.id.tv_today_wind);
		textViewList.add(tv_today_wind);
		

		tvRain = (TextView) rootView.findViewById(R.id.tv_rain);
		textViewList.add(tvRain);

		tvHum = (TextView) rootView.findViewById(R.id.tv_hum);
		textViewList.add(tvHum);
		tvPressure = (TextView) rootView.findViewById(R.id.tv_pressure);
		textViewList.add(tvPressure);
		tvVisible = (TextView) rootView.findViewById(R.id.tv_visible);
		textViewList.add(tvVisible);
		tv_wind = (TextView) rootView.findViewById(R.id.tv_wind);
		textViewList.add(tv_wind);
		

		iv_today_rain = (ImageView) rootView.findViewById(R.id.iv_today_rain);
		iv_today_hum = (ImageView) rootView.findViewById(R.id.iv_today_hum);
		iv_today_pressure = (ImageView) rootView
				.findViewById(R.id.iv_today_pressure);
		iv_today_visible = (ImageView) rootView
				.findViewById(R.id.iv_today_visible);
		iv_today_wind = (ImageView) rootView.findViewById(R.id.iv_today_wind);

		// One app colour tints all five icons so they match each other.
		int mColor = IconUtils.getAppColor();

		iv_today_rain.setColorFilter(mColor);
		iv_today_hum.setColorFilter(mColor);
		iv_today_pressure.setColorFilter(mColor);
		iv_today_visible.setColorFilter(mColor);
		iv_today_wind.setColorFilter(mColor);
		
		iv_today_speaker2 = (ImageView)rootView.findViewById(R.id.iv_today_speaker2);
		// The check runs only once, at construction, so a later change in canShowLaba does not
		// show or hide the button; GONE also frees the button's space in the layout.
		if(MyAppsApplication.getInstance().canShowLaba()){
			iv_today_speaker2.setVisibility(View.VISIBLE);
		}else{
			iv_today_speaker2.setVisibility(View.GONE);
		}
		iv_today_speaker2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Empty until updateData has run with a non-null bean, so early taps do nothing.
				if(!TextUtils.isEmpty(speakerStr)){
					DwTtsSpeaker.getInstance().speake(speakerStr);
				}
				
			}
		});

	}
String speakerStr = "";
	public void updateData(DwWeatherNowBean weatherNow) {
		// A null bean leaves the previous texts and speakerStr unchanged.
		if (weatherNow != null) {
			String tvRainPostion = weatherNow.getJsl();
			String tvHumPostion = weatherNow.getSd();
			String tvPressPostion = weatherNow.getDqy();
			String tvVisPostion = weatherNow.getNjd();

			// Units are appended to the raw strings, so a humidity of "65" is shown as "65%".
			tvTodayRain.setText(tvRainPostion+"mm");
			tvTodayHum.setText(tvHumPostion+"%");
			tvTodayPressure.setText(tvPressPostion+"hPa");
			// Only visibility is checked for null; a null value shows a blank field instead of a
			// unit.
			tvTodayVisible.setText(tvVisPostion == null ? "" : tvVisPostion + "km");
			tv_today_wind.setText(weatherNow.getWindSpeed()+"km/h");
			
			// The labels come from string resources and are set again on each update.
			tvHum.setText(R.string.hum);
			tvRain.setText(R.string.rainfall);
			tvPressure.setText(R.string.pressure);
			tvVisible.setText(R.string.visible);
			tv_wind.setText(R.string.wind_speed);

			// Builds the spoken Chinese summary from the same raw values, with the units written
			// out as words for the speech engine.
			speakerStr = "降水量 " + tvRainPostion+ "毫米" + " ,  "+ "湿度  百分之" + tvHumPostion + 
					" , 气压  "+ tvPressPostion + "  帕 "+
					" , 能见度 " + tvVisPostion + "千米" + " "+
					" , 风速  "+ weatherNow.getWindSpeed()+" 千米每小时";
		}
	}

}
