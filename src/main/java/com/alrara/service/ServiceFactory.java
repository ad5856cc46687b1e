/*
 * Maps service interfaces to their implementation classes and creates service objects on demand. A
 * static initializer fills one shared map once, when the class is first used, keyed by interface
 * type with the concrete class as value. build looks up the requested interface and creates the
 * mapped class by reflection. Each call to build returns a new object and nothing is cached, so
 * any state an implementation holds lasts only as long as the caller keeps that object.
 * Registration happens only in the static block, so a new service must be added there before build
 * can return it.
 */
package com.alrara.service;

import com.alrara.baidu.push.BindPushServiceImpl;
import com.alrara.baidu.push.IBindPushService;
import com.alrara.checkdevicecount.CheckDeviceCountServiceImpl;
import com.alrara.checkdevicecount.ICheckDeviceCountService;
import com.alrara.getroomlist.GetRoomListServiceImpl;
import com.alrara.getroomlist.IGetRoomList;
import com.alrara.service.impl.AddHouseServiceImpl;
import com.alrara.service.impl.AddRoomServiceImpl;
import com.alrara.service.impl.AddSensitiveServiceImpl;
import com.alrara.service.impl.BindDeviceServiceImpl;
import com.alrara.service.impl.BindServiceImpl;
import com.alrara.service.impl.BindSpDeviceServiceImpl;
import com.alrara.service.impl.BindTimerControlServiceImpl;
import com.alrara.service.impl.DeleteDeviceImpl;
import com.alrara.service.impl.DeleteRoomServiceImpl;
import com.alrara.service.impl.DeviceDetailServiceImpl;
import com.alrara.service.impl.DeviceGetlasteststateServiceImpl;
import com.alrara.service.impl.DeviceSelectServiceImpl;
import com.alrara.service.impl.DeviceServiceImpl;
import com.alrara.service.impl.DeviceToggleButtonServiceImpl;
import com.alrara.service.impl.HouseDeleteServiceImpl;
import com.alrara.service.impl.HouseSelectServiceImpl;
import com.alrara.service.impl.HouseTransferServiceImpl;
import com.alrara.service.impl.LoginServiceImpl;
import com.alrara.service.impl.MobileTimerAddServiceImpl;
import com.alrara.service.impl.PanelSettingServiceImpl;
import com.alrara.service.impl.RegisterServiceImpl;
import com.alrara.service.impl.RetrievePasswordServiceImpl;
import com.alrara.service.impl.RoomDetailServiceImpl;
import com.alrara.service.impl.SceneAddServiceImpl;
import com.alrara.service.impl.SceneControlServiceImpl;
import com.alrara.service.impl.SceneDeleteServiceImpl;
import com.alrara.service.impl.SceneSelectServiceImpl;
import com.alrara.service.impl.SceneUpdateServiceImpl;
import com.alrara.service.impl.SelectMobileTimerListServiceImpl;
import com.alrara.service.impl.SelectPanleListServiceImpl;
import com.alrara.service.impl.SelectSceneDeviceServiceImpl;
import com.alrara.service.impl.SelectSecurityLogServiceImpl;
import com.alrara.service.impl.SelectSensitiveListServiceImpl;
import com.alrara.service.impl.SelectSensitiveRoomlistServiceImpl;
import com.alrara.service.impl.SelectSensorDeviceServiceImpl;
import com.alrara.service.impl.SelectUserListServiceImpl;
import com.alrara.service.impl.SpSelectServiceImpl;
import com.alrara.service.impl.UpdateDeviceServiceImpl;
import com.alrara.service.impl.UpdateHouseServiceImpl;
import com.alrara.service.impl.UpdateRoomServiceImpl;
import com.alrara.service.impl.WorkFlowDetailServiceImpl;
import com.alrara.service.impl.ZigServiceImpl;
import com.alrara.setting.install.bindsp.BindSPServiceImpl;
import com.alrara.setting.install.bindsp.IBindSPService;
import com.alrara.utils.JLog;

import java.util.HashMap;

/**
 * Service工厂
 * <p>
 */
public class ServiceFactory {
    /**
     * Shared registry from service interface to implementation class, written only in the static
     * block below and read afterwards by build. The value type is bounded by IService, but whether
     * each value actually implements its key depends only on the puts below, since build casts the
     * created object without checking.
     */
    private static final HashMap<Class<? extends IService>, Class<? extends IService>> classMap;

    static {
        // Runs once during class initialization, before the first use of ServiceFactory. When a
        // key is put more than once, HashMap keeps only the later value, so the order of these
        // lines decides which class a key resolves to. A repeated put with an identical pair, as
        // for IHouseTransferService, leaves the map as it was.
        classMap = new HashMap<>();

        // 注册
        classMap.put(IRegisterService.class, RegisterServiceImpl.class);
        // 登陆
        classMap.put(ILoginService.class, LoginServiceImpl.class);
        // 和服务器绑定
        classMap.put(IBindSerivce.class, BindServiceImpl.class);
        // 新增房屋
        classMap.put(IAddHouseService.class, AddHouseServiceImpl.class);
        // 修改房屋
        classMap.put(IUpdateHouseService.class, UpdateHouseServiceImpl.class);
        // 新增房间
        classMap.put(IAddRommService.class, AddRoomServiceImpl.class);
        // 更新房间
        classMap.put(IUpdateRommService.class, UpdateHouseServiceImpl.class);
        // 删除房间
        classMap.put(IDeleteRommService.class, DeleteRoomServiceImpl.class);
        // 查询房屋数据
        classMap.put(IHouseSelectService.class, HouseSelectServiceImpl.class);
        // 查询房间数据
        classMap.put(IRoomDetailService.class, RoomDetailServiceImpl.class);
        // 绑定设备
        classMap.put(IBindDeviceService.class, BindDeviceServiceImpl.class);
        // 查询设备详细信息
        classMap.put(IDeviceService.class, DeviceServiceImpl.class);
        // 修改设备
        classMap.put(IUpdateDeviceService.class, UpdateDeviceServiceImpl.class);
        // 查询sp版本信息
        classMap.put(ISpSelectService.class, SpSelectServiceImpl.class);
        // sp版本信息
        classMap.put(IZigSelectService.class, ZigServiceImpl.class);
        // 查询设备
        classMap.put(IDeviceSelectService.class, DeviceSelectServiceImpl.class);
        // 修改房间
        classMap.put(IUpdateRommService.class, UpdateRoomServiceImpl.class);
        // 操作设备
        classMap.put(IDeviceToggleButtonService.class, DeviceToggleButtonServiceImpl.class);
        // 删除情景
        classMap.put(ISceneDeleteService.class, SceneDeleteServiceImpl.class);
        //场景控制
        classMap.put(ISceneControlService.class, SceneControlServiceImpl.class);

        //情景查看
        classMap.put(ISceneSelectService.class, SceneSelectServiceImpl.class);
        //新增情景
        classMap.put(ISceneAddService.class, SceneAddServiceImpl.class);
        //安全中心-用户列表
        classMap.put(ISelectUserListService.class, SelectUserListServiceImpl.class);
        //安全中心-传感器设备列表
        classMap.put(ISelectSensorDeviceService.class, SelectSensorDeviceServiceImpl.class);
        //转移房屋
        classMap.put(IHouseTransferService.class, HouseTransferServiceImpl.class);
        //转移房屋
        classMap.put(IHouseTransferService.class, HouseTransferServiceImpl.class);
        //面板设置
        classMap.put(IPanelSettingService.class, PanelSettingServiceImpl.class);
        //转移房屋
        classMap.put(IHouseTransferService.class, HouseTransferServiceImpl.class);
        //安防日志
        classMap.put(ISelectSecurityLogService.class, SelectSecurityLogServiceImpl.class);
        //绑定时控设备
        classMap.put(IBindTimerControlService.class, BindTimerControlServiceImpl.class);
        //时控设备详情
        classMap.put(IDeviceDetailService.class, DeviceDetailServiceImpl.class);
        //情景详情
        classMap.put(ISelectSceneDeviceService.class, SelectSceneDeviceServiceImpl.class);
        //修改情景
        classMap.put(ISceneUpdateService.class, SceneUpdateServiceImpl.class);
        // This run of puts repeats pairs already registered just above, so those mappings stay as
        // they were.
        classMap.put(ISelectSceneDeviceService.class, SelectSceneDeviceServiceImpl.class);
        classMap.put(ISceneUpdateService.class, SceneUpdateServiceImpl.class);
        // Adds IWorkFlowDetailService, the one new key in this run; its second put a few lines
        // below changes nothing.
        classMap.put(IWorkFlowDetailService.class, WorkFlowDetailServiceImpl.class);
        classMap.put(ISelectSceneDeviceService.class, SelectSceneDeviceServiceImpl.class);
        classMap.put(ISceneUpdateService.class, SceneUpdateServiceImpl.class);
        classMap.put(ISceneUpdateService.class, SceneUpdateServiceImpl.class);
        classMap.put(IWorkFlowDetailService.class, WorkFlowDetailServiceImpl.class);
        //重置密码
        classMap.put(IRetrievePassword.class, RetrievePasswordServiceImpl.class);

        //获取房间
        classMap.put(IGetRoomList.class, GetRoomListServiceImpl.class);
        //检测sp下设备是否为0
        classMap.put(ICheckDeviceCountService.class, CheckDeviceCountServiceImpl.class);
        //绑定Sp设备
        classMap.put(IBindSPService.class, BindSPServiceImpl.class);
        //删除房屋
        classMap.put(IHouseDeleteService.class,HouseDeleteServiceImpl.class);
        //删除设备
        classMap.put(IDeleteDeviceService.class,DeleteDeviceImpl.class);
        //查询移动定时器列表
        classMap.put(ISelectMobileTimerService.class, SelectMobileTimerListServiceImpl.class);
        //新增移动定时器
        classMap.put(IAddMobileTimerService.class, MobileTimerAddServiceImpl.class);
        //新增安防传感器
        classMap.put(IAddSensitiveService.class, AddSensitiveServiceImpl.class);
        //查询安防传感器列表
        classMap.put(ISelectSensitiveService.class, SelectSensitiveListServiceImpl.class);
        //查找安防传感器房间列表
        classMap.put(ISelectSensitiveRoomlistService.class, SelectSensitiveRoomlistServiceImpl.class);
        //安防查询面板列表
        classMap.put(ISelectPanlelistService.class,SelectPanleListServiceImpl.class);
        //绑定推送
        classMap.put(IBindPushService.class, BindPushServiceImpl.class);
        //绑定Sp设备(房间)
        classMap.put(IBindSpDeviceService.class, BindSpDeviceServiceImpl.class);
        //设备最新状态
        classMap.put(IDeviceGetlasteststateService.class, DeviceGetlasteststateServiceImpl.class);
    }

    /**
     * Creates a new instance of the class registered for the given interface. The lookup uses the
     * exact key, so passing an implementation class or a subinterface finds nothing. Creation goes
     * through Class.newInstance, which needs an accessible no-argument constructor and rethrows
     * any exception the constructor throws. Each implementation shown relies on its implicit
     * constructor and sets its API field in an initializer, so each call also calls
     * ApiFactory.build again.
     */
    public static <T extends IService> T build(Class<T> clz) {
        // Gives null when clz was never registered; the next line then throws
        // NullPointerException, which neither catch clause handles, so it reaches the caller.
        Class<?> newClass = classMap.get(clz);
        try {
            // Because of erasure the cast to T is not checked here; a registered class that did
            // not implement clz would only fail with ClassCastException where the caller assigns
            // the result.
            return (T) newClass.newInstance();
        } catch (InstantiationException e) {
            // Raised when the class is abstract, an interface, or has no nullary constructor; it
            // is logged and control falls through to return null.
            JLog.e(e);
        } catch (IllegalAccessException e) {
            // Raised when the class or its constructor is not accessible; this is logged the same
            // way and also ends in a null result.
            JLog.e(e);
        }
        // Reached only after one of the two caught exceptions, so callers must allow for null even
        // for a registered interface.
        return null;
    }
}
