/*
 * A bound service that reads the accelerometer and magnetic field sensors, derives orientation
 * angles from them, and feeds readings into a list of collectors. handleSensorEvent finds the
 * collector for an event's type, optionally rotates the axes, and passes the event on.
 * sendSensorData sends each non-empty collector to the connected device, or just empties them when
 * no device is connected. It then queues its update message 50 ms later on a background handler
 * thread.
 */
package com.bradara.cbox.services.mirror;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import com.bradara.cbox.sensor.AccelerometerListener;
import com.bradara.cbox.sensor.GravityListener;
import com.bradara.cbox.sensor.GyroscopeListener;
import com.bradara.cbox.sensor.LightListener;
import com.bradara.cbox.sensor.LinearAccelerationListener;
import com.bradara.cbox.sensor.MagneticFieldListener;
import com.bradara.cbox.sensor.OrientationListener;
import com.bradara.cbox.sensor.PressureListener;
import com.bradara.cbox.sensor.ProximityListener;
import com.bradara.cbox.sensor.RotationVectorListener;
import com.bradara.cbox.sensor.SensorCollector;
import com.bradara.cbox.sensor.TemperatureCollector;
import com.bradara.cbox.services.input.ControlBridge;
import com.bradara.cbox.services.input.model.SensorType;
import com.bradara.cbox.util.DmsManager;
import com.bradara.cbox.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Service that collects sensor data and sends it periodically
 */
public class SensorService extends Service {

	/** TAG for log */
	static final String TAG = SensorService.class.getSimpleName();

	private SensorManager sensorManager = null;

	private ControlBridge sensorSender = null;
	private DmsManager sensorHub = null;

	/**
	 * Only these two sensor types are registered. Other collectors get data only if something else
	 * feeds them, as orientationFilter is fed angles computed from these two.
	 */
	private SensorType[] sensorTypes = { SensorType.ACCELEROMETER,
			SensorType.MAGNETIC_FIELD };
	/**
	 * Holds all eleven collectors in onCreate order; both handleSensorEvent and sendSensorData
	 * walk this list.
	 */
	List sensorFilters = new ArrayList();

	// 各类传感器数据采集类
	private AccelerometerListener sensorFilterOne = null;
	private GravityListener sensorFilterTwo = null;
	private GyroscopeListener sensorFilterThree = null;
	private LightListener sensorFilterFour = null;
	private LinearAccelerationListener sensorFilterFive = null;
	private MagneticFieldListener sensorFilterSix = null;
	OrientationListener orientationFilter = null;
	private PressureListener sensorFilterEight = null;
	private ProximityListener sensorFilterNine = null;
	private RotationVectorListener sensorFilterTen = null;
	private TemperatureCollector sensorFilterEleven = null;

	Handler handler = null;
	private HandlerThread handlerThread = null;
	/**
	 * Removing this message before each new send keeps at most one update pending.
	 */
	private static final int MSG_UPDATE_SENSOR_DATA = 1 << 17;

	private MirrorBinder binder = new MirrorBinder(this);

	// 为false时交换x,y坐标轴
	boolean keepDeviceAxes = true;
	// 已收到加速度数据,等待磁场数据
	boolean hasAccelerometerData = false;
	/**
	 * Latest accelerometer and magnetic readings, reused as inputs to getRotationMatrix;
	 * orientationValues receives azimuth, pitch and roll.
	 */
	float[] accelerometerValues = new float[3];
	float[] magneticValues = new float[3];
	float[] orientationValues = new float[3];
	float[] rotationMatrix = new float[9];

	/**
	 * 处理传感器事件
	 */
	static void handleSensorEvent(SensorService service, SensorEvent event) {
		if (event == null || event.sensor == null || event.values == null
				|| service.sensorFilters == null) {
			return;
		}
		int type = event.sensor.getType();
		SensorCollector collector = null;
		// The first collector whose getStyle equals the sensor type handles the event; with none,
		// the event is dropped before any orientation work.
		for (Iterator iterator = service.sensorFilters.iterator(); iterator.hasNext();) {
			SensorCollector item = (SensorCollector) iterator.next();
			if (item != null && item.getStyle() == type) {
				collector = item;
				break;
			}
		}
		// 没有对应的采集类
		if (collector == null) {
			return;
		}
		// 坐标轴旋转90度: x = -y, y = x
		if (!service.keepDeviceAxes && event.values.length >= 3) {
			// Rotates in place, so both the stored readings and the collector see the change; for
			// example, (3, 4, 9.8) becomes (-4, 3, 9.8).
			float[] values = event.values;
			float oldX = values[0];
			values[0] = -values[1];
			values[1] = oldX;
		}
		// Accelerometer readings are only stored and flagged; orientation is computed when the
		// next magnetic reading arrives.
		if (type == SensorType.ACCELEROMETER.getCode()) {
			service.accelerometerValues[0] = event.values[0];
			service.accelerometerValues[1] = event.values[1];
			service.accelerometerValues[2] = event.values[2];
			service.hasAccelerometerData = true;
		} else if (type == SensorType.MAGNETIC_FIELD.getCode()) {
			service.magneticValues[0] = event.values[0];
			service.magneticValues[1] = event.values[1];
			service.magneticValues[2] = event.values[2];
			// 同时有加速度和磁场数据时计算方向角(度)
			if (service.hasAccelerometerData) {
				SensorManager.getRotationMatrix(service.rotationMatrix, null,
						service.accelerometerValues, service.magneticValues);
				SensorManager.getOrientation(service.rotationMatrix, service.orientationValues);
				// Azimuth in degrees is shifted into 0 to 360, so -90 becomes 270; pitch keeps its
				// sign and roll is negated.
				service.orientationValues[0] = (float) Math.toDegrees(service.orientationValues[0]);
				if (service.orientationValues[0] < 0.0F) {
					service.orientationValues[0] = 360.0F + service.orientationValues[0];
				}
				service.orientationValues[1] = (float) Math.toDegrees(service.orientationValues[1]);
				service.orientationValues[2] = -(float) Math.toDegrees(service.orientationValues[2]);
				// Each further orientation result needs a fresh accelerometer reading first.
				service.hasAccelerometerData = false;
				service.orientationFilter.dispatchValues(service.orientationValues);
			}
		} else if (type == SensorType.ORIENTATION.getCode()) {
			// Raw orientation sensor events are not passed to the collector; orientationFilter
			// gets only the values computed above.
			return;
		}
		collector.onSensorEvent(event);
	}

	/**
	 * Makes handleSensorEvent swap x and y of each later event.
	 */
	static void disableDeviceAxes(SensorService service) {
		service.keepDeviceAxes = false;
	}

	@Override
	public final IBinder onBind(Intent intent) {
		Logger.info(TAG, "onbind...");
		return binder;
	}

	@Override
	public final void onCreate() {
		super.onCreate();
		Logger.warn(TAG, "SensorService starts!");

		// 创建handler thread
		handlerThread = new HandlerThread("deal_with_sensor_event_handler_thread");

		// 启动handler thread
		handlerThread.start();

		// 初始化SensorHandler
		handler = new SensorHandler(this, handlerThread.getLooper());

		// 发送消息更新传感器数据
		sendSensorData();

		// 获取系统sensor manager引用
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

		// sendSensorData has already run once by this point with no sender, so its first pass
		// sends nothing and only queues the first update.
		sensorSender = new ControlBridge();
		sensorHub = DmsManager.getInstance();

		// 初始化传感器所有的规则,传感器数据处理采集类
		sensorFilterOne = new AccelerometerListener();
		sensorFilterTwo = new GravityListener();
		sensorFilterThree = new GyroscopeListener();
		sensorFilterFour = new LightListener();
		sensorFilterFive = new LinearAccelerationListener();
		sensorFilterSix = new MagneticFieldListener();
		orientationFilter = new OrientationListener();
		sensorFilterEight = new PressureListener();
		sensorFilterNine = new ProximityListener();
		sensorFilterTen = new RotationVectorListener();
		sensorFilterEleven = new TemperatureCollector();

		// 加入传感器采集类列表
		sensorFilters.add(sensorFilterOne);
		sensorFilters.add(sensorFilterTwo);
		sensorFilters.add(sensorFilterThree);
		sensorFilters.add(sensorFilterFour);
		sensorFilters.add(sensorFilterFive);
		sensorFilters.add(sensorFilterSix);
		sensorFilters.add(orientationFilter);
		sensorFilters.add(sensorFilterEight);
		sensorFilters.add(sensorFilterNine);
		sensorFilters.add(sensorFilterTen);
		// Registering last means no sensor event arrives before every collector is in the list.
		sensorFilters.add(sensorFilterEleven);

		// 注册传感器监听器
		registerSensors();
	}

	@Override
	public final void onDestroy() {
		// Unregistering stops new events, and quitting the handler thread ends its looper, so no
		// queued update runs afterwards.
		super.onDestroy();
		// 取消传感器监听器
		sensorManager.unregisterListener(sensorListener);

		if (handlerThread != null) {
			handlerThread.quit();
		}
		Logger.warn(TAG, "SensorService has be stoped!");

	}

	/**
	 * 注册数据收集类
	 */
	private void registerSensors() {
		// For each wanted type, only the first matching sensor is registered, at game rate; a type
		// the device lacks is skipped.
		if (sensorManager != null) {
			List<Sensor> sensorList = sensorManager.getSensorList(Sensor.TYPE_ALL);

			for (SensorType sensor : sensorTypes) {
				for (Sensor item : sensorList) {
					if (sensor.getCode() == item.getType()) {
						// 注册监听器
						sensorManager.registerListener(sensorListener, item,
								SensorManager.SENSOR_DELAY_GAME);
						break;
					}
				}
			}
		}
	}

	// 检测到传感器事件后,只是简单的封装了需要发送的数据
	private SensorEventListener sensorListener = new SensorListener(this);

	/**
	 * 定时发送传感器数据.
	 */
	final void sendSensorData() {
		// 如果手机没连接上DMS 或者 手机未连接上Stb
		// 只是把传感器数据清零,而不发送
		if (sensorSender == null || sensorHub == null
				|| sensorHub.getDmsDevice() == null) {
			// 只是把传感器数据清零,而不发送
			if (sensorFilters != null) {
				// With no sender, hub or DMS device, the collected items are discarded rather than
				// kept for a later connection.
				for (Iterator iterator = sensorFilters.iterator(); iterator.hasNext();) {
					SensorCollector item = (SensorCollector) iterator.next();
					if(item == null) {
						continue;
					}
					if (item.getItemCount() > 0) {
						item.reset();
					}
				}
			}
		} else {
			// 发送封装好的sensor数据
			if (sensorFilters != null) {
				// Each non-empty collector is sent to the DMS device's UDN, and every collector is
				// reset afterwards, so each send carries only data gathered since the previous
				// pass.
				for (Iterator iterator = sensorFilters.iterator(); iterator.hasNext();) {
					SensorCollector item = (SensorCollector) iterator.next();
					if(item == null) {
						continue;
					}
					if (item.getItemCount() > 0) {
						sensorSender.sendMessage(sensorHub.getDmsDevice().getUdn(), item);
						Logger.debug(TAG, "send sensor : "+item.getStyle()+item.serializeData());
					}
					item.reset();
				}
			}
		}
		// The next pass is queued 50 ms later, and removing any pending message first keeps only
		// one queued.
		if(handler != null) {
			handler.removeMessages(MSG_UPDATE_SENSOR_DATA);
			handler.sendEmptyMessageDelayed(MSG_UPDATE_SENSOR_DATA, 50);
		}
	}
}
