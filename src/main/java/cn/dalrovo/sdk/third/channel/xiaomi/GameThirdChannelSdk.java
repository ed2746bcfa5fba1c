/*
 * Connects the game's shared channel SDK calls to the MiCommplatform game center SDK. At
 * application start it runs MultiDex and MiCommplatform.Init. Activity-level init then checks a
 * stored consent flag and, if needed, shows a consent dialog; it reports success only after
 * onUserAgreed has been called. Login and pay turn MiCommplatform result codes into calls on the
 * shared listeners. roleInfo submits role data and also caches it in a field that pay reads, so
 * role details reach the payment extras only if roleInfo ran first. Logout and the exit dialog
 * both go through miAppExit and act only on result code 10001.
 */
package cn.dalrovo.sdk.third.channel.xiaomi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDex;

import cn.dalrovo.sdk.game.listener.GameSdkCommonListener;
import cn.dalrovo.sdk.game.listener.GameSdkInitListener;
import cn.dalrovo.sdk.game.listener.GameSdkLoginListener;
import cn.dalrovo.sdk.game.listener.GameSdkPayListener;
import cn.dalrovo.sdk.game.model.GameSdkInitInfo;
import cn.dalrovo.sdk.game.model.GameSdkLoginInfo;
import cn.dalrovo.sdk.game.model.GameSdkPayInfo;
import cn.dalrovo.sdk.game.model.GameSdkRoleInfo;
import cn.dalrovo.sdk.internal.logic.CacheManager;
import cn.dalrovo.sdk.internal.utils.AppUtils;
import cn.dalrovo.sdk.internal.utils.JsonUtils;
import cn.dalrovo.sdk.internal.utils.LocalStorage;
import cn.dalrovo.sdk.internal.utils.LogUtil;
import cn.dalrovo.sdk.third.ChannelGameSdkSuper;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.RoleData;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.List;

/**
 * 小米渠道sdk调用对象
 */
public class GameThirdChannelSdk extends ChannelGameSdkSuper {

    /**
     * The last role passed to roleInfo. It stays null until roleInfo first runs and is replaced on
     * each later call; pay only reads it.
     */
    private GameSdkRoleInfo gameSdkRoleInfo;

    /**
     * Returns a fixed channel id that never changes between calls.
     */
    @Override
    public int getThirdPartnerId() {
        return 1004;
    }

    @Override
    public String getThirdPartnerName() {
        return "Xiaomi";
    }

    /**
     * Runs at the application level, before any activity exists, so the Mi SDK is initialised
     * before login, pay or agreement code calls MiCommplatform.getInstance().
     */
    @Override
    public void initInApplication(Application application) {
        // MultiDex.install comes before any Mi SDK class is touched, so classes from secondary dex
        // files can load.
        MultiDex.install(application);
        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId("YOUR_XIAOMI_APP_ID");
        appInfo.setAppKey("YOUR_XIAOMI_APP_KEY");
        // Init finishing here does not notify the shared init listener; that listener is notified
        // only from agreement.
        MiCommplatform.Init(application, appInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> list, int i) {
                Log.i("Demo", "Init success");
            }

            // The splash-end callback is left empty, so nothing in this class waits for or reacts
            // to it.
            @Override
            public void onMiSplashEnd() {
            }
        });
    }

    /**
     * The GameSdkInitInfo argument is not used. Init depends only on the consent flow.
     */
    @Override
    public void init(final Activity activity, GameSdkInitInfo info, final GameSdkInitListener initListener) {
        // Posted to the UI thread because agreement may build and show an AlertDialog, which must
        // happen on the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Passes the activity in as a Context; agreement casts it back to Activity for
                // onUserAgreed, so that cast relies on this call site.
                agreement(activity, initListener);
            }
        });
    }

    /**
     * Starts the Mi login UI. The result arrives later in finishLoginProcess, not when this method
     * returns.
     */
    @Override
    public void login(final Activity activity, final GameSdkLoginListener gameSdkLoginListener) {
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
                // Only code 0 counts as success. Every other code goes to the failure branch.
                if (code == 0) {
                    // 登录成功
                    if (gameSdkLoginListener != null) {
                        GameSdkLoginInfo loginInfo = new GameSdkLoginInfo();
                        // The Mi uid becomes the open id and the Mi session id goes into the
                        // expand info, so later code reading the login info gets both values.
                        loginInfo.setOpenId(miAccountInfo.getUid());
                        loginInfo.setExpandInfo(miAccountInfo.getSessionId());
                        gameSdkLoginListener.onLoginSuccess(loginInfo);
                    }
                } else {
                    // 登录失败
                    if (gameSdkLoginListener != null) {
                        // The failure branch always reports 0 with a fixed message, so the Mi
                        // result code is not passed on.
                        gameSdkLoginListener.onLoginFail(0, "login failed!");
                    }
                }
            }
        });
    }

    /**
     * Builds a MiBuyInfo from the game's order and the cached role, then starts a unified Mi
     * payment; the outcome arrives in finishPayProcess.
     */
    @Override
    public void pay(final Activity activity, GameSdkPayInfo info, final GameSdkPayListener gameSdkPayListener) {
        // Maps the game order id to the Mi cp order id. It also puts the cached login response's
        // openId into cp user info, which needs a prior login response in CacheManager.
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        // cpOrderId
        miBuyInfo.setCpOrderId(info.getGameOrderId());
        // cpUserData
        miBuyInfo.setCpUserInfo(JsonUtils.getString(CacheManager.getInstance().getLoginResponseObject(), "openId"));
        // 金额
        miBuyInfo.setAmount(info.getAmount().intValue() / 100);
        // ext
        Bundle bundle = new Bundle();
        // Role extras are filled only after roleInfo has run. Otherwise an empty Bundle is still
        // attached. When filled, vip and level are converted with toString and must not be null.
        if (null != gameSdkRoleInfo) {
            bundle.putString("balance", "0");
            bundle.putString("vip", gameSdkRoleInfo.getRoleVipLevel().toString());
            bundle.putString("lv", gameSdkRoleInfo.getRoleLevel().toString());
            bundle.putString("partyName", "");
            bundle.putString("roleName", gameSdkRoleInfo.getRoleName());
            bundle.putString("roleId", gameSdkRoleInfo.getRoleId());
            bundle.putString("serverName", gameSdkRoleInfo.getRoleServerName());
        }
        // The bundle is attached in both cases, so the Mi SDK never receives a null extra info.
        miBuyInfo.setExtraInfo(bundle);
        // The pay listener is called at most once, from the Mi callback, either onComplete or
        // onFail.
        MiCommplatform.getInstance().miUniPay(activity, miBuyInfo, new OnPayProcessListener() {
            @Override
            public void finishPayProcess(int code) {
                // Only code 0 is success. Unlike login, the failure branch passes the Mi code
                // through unchanged.
                if (code == 0) {
                    // 支付成功
                    if (gameSdkPayListener != null) {
                        gameSdkPayListener.onComplete();
                    }
                } else {
                    // 支付失败
                    if (gameSdkPayListener != null) {
                        gameSdkPayListener.onFail(code, "pay failed!");
                    }
                }
            }
        });
    }

    /**
     * Has no channel-specific extra API, so any arguments are ignored.
     */
    @Override
    public void commonApi(Object... args) {

    }

    /**
     * Caches the role for pay and reports it to Mi. A null role, or a null role level, throws here
     * before anything is cached on the Mi side.
     */
    @Override
    public void roleInfo(Activity activity, final GameSdkRoleInfo gameSdkRoleInfo) {
        // Stored first, so pay can see the new role even if submitRoleData fails afterwards.
        this.gameSdkRoleInfo = gameSdkRoleInfo;
        RoleData roleData = new RoleData();
        roleData.setLevel(gameSdkRoleInfo.getRoleLevel().toString());
        roleData.setRoleId(gameSdkRoleInfo.getRoleId());
        roleData.setRoleName(gameSdkRoleInfo.getRoleName());
        roleData.setServerId(gameSdkRoleInfo.getRoleServerId());
        roleData.setServerName(gameSdkRoleInfo.getRoleServerName());
        // The server id and name also fill the zone fields, so Mi sees zone and server as the same
        // values.
        roleData.setZoneId(gameSdkRoleInfo.getRoleServerId());
        roleData.setZoneName(gameSdkRoleInfo.getRoleServerName());

        // Sent on every call with no check for changes; calling roleInfo twice submits twice.
        MiCommplatform.getInstance().submitRoleData(activity, roleData);
    }


    /**
     * No platform centre for this channel. This method does nothing, and hasPlatform always
     * returns false to match.
     */
    @Override
    public void entryPlatform(Activity activity) {

    }

    @Override
    public boolean hasPlatform(Activity activity) {
        return false;
    }


    /**
     * Neither showFloat nor hideFloat does anything, so callers can call them safely in any order.
     */
    @Override
    public void showFloat(Activity activity) {

    }

    @Override
    public void hideFloat(Activity activity) {

    }

    /**
     * Decides whether init can finish now or must wait for the consent dialog. The listener's
     * onSuccess is reached only after onUserAgreed has been called.
     */
    private void agreement(final Context context, final GameSdkInitListener listener) {

        // Reads the saved flag with default "0", so on first run, or after local storage is
        // cleared, the dialog is shown.
        String result = LocalStorage.getInstance(context).getString("XiaoMiUserAgreementResult", "0");
        // Only the value "1", checked without regard to case, counts as agreed. That is the value
        // the agree button writes.
        if (result.equalsIgnoreCase("1")) {
            LogUtil.info("tag", "agreed true!");
            // Even when consent was stored earlier, onUserAgreed is called again on every init,
            // because the Mi SDK is told per launch.
            MiCommplatform.getInstance().onUserAgreed((Activity) context);
            if (listener != null) {
                listener.onSuccess();
            }
        } else {
            LogUtil.info("tag", "agreed false!");
            // The dialog is built with the given context. That context must be an Activity, both
            // to show the dialog and for the casts below.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("用户协议");
            builder.setMessage("隐私政策\n" +
                    "\n" +
                    " 一、引言\n" +
                    "      本应用尊重并保护所有使用服务用户的个人隐私权。为了给您提供更准确、更有个性化的服务，本应用会按照本隐私权政策的规定使用和披露您的个人信息。但本应用将以高度的勤勉、审慎义务对待这些信息。除本隐私权政策另有规定外，在未征得您事先许可的情况下，本应用不会将这些信息对外披露或向第三方提供。本应用会不时更新本隐私权政策。 您在同意本应用服务使用协议之时，即视为您已经同意本隐私权政策全部内容。本隐私权政策属于本应用服务使用协议不可分割的一部分。\n" +
                    "      二、本应用可能收集的信息\n" +
                    "      本应用提供服务时，可能会收集、储存和使用下列与您有关的信息。如果您不提供相关信息，可能无法注册成为本应用的用户或无法享受本应用提供的某些服务，或者无法达到相关服务拟达到的效果。 您提供的信息 （1）您在注册账户或使用本应用的服务时，向本应用提供的相关个人信息，例如电话号码、电子邮件或银行卡号等； （2）您通过本应用的服务向其他方提供的共享信息，以及您使用本应用的服务时所储存的信息。 其他方分享的您的信息 其他方使用本应用的服务时所提供有关您的共享信息。本应用获取的您的信息 您使用服务时本应用可能收集如下信息：日志信息，指您使用本应用的服务时，系统可能通过cookies、web beacon或其他方式自动采集的技术信息，包括： （1）设备或软件信息，例如您的移动设备、网页浏览器或用于接入本应用服务的其他程序所提供的配置信息、您的IP地址和移动设备所用的版本和设备识别码； （2）在使用本应用服务时搜索或浏览的信息，例如您使用的网页搜索词语、访问的社交媒体页面url地址，以及您在使用本应用服务时浏览或要求提供的其他信息和内容详情； （3）有关您曾使用的移动应用（APP）和其他软件的信息，以及您曾经使用该等移动应用和软件的信息； （4）您通过本应用的服务进行通讯的信息，例如曾通讯的账号，以及通讯时间、数据和时长； （5）您通过本应用的服务分享的内容所包含的信息（元数据），例如拍摄或上传的共享照片或录像的日期、时间或地点等。 位置信息，指您开启设备定位功能并使用本应用基于位置提供的相关服务时，收集的有关您位置的信息，包括： （1）您通过具有定位功能的移动设备使用本应用的服务时，通过GPS或WiFi等方式收集的您的地理位置信息； （2）您或其他用户提供的包含您所处地理位置的实时信息，例如您提供的账户信息中包含的您所在地区信息，您或其他人上传的显示您当前或曾经所处地理位置的共享信息，您或其他人共享的照片包含的地理标记信息； （3）您可以通过关闭定位功能，停止对您的地理位置信息的收集。\n" +
                    "      三、本应用可能如何使用信息\n" +
                    "      本应用可能将在向您提供服务的过程之中所收集的信息用作下列用途： （1）向您提供服务； （2） 在本应用提供服务时，用于身份验证、客户服务、安全防范、诈骗监测、存档和备份用途，确保本应用向您提供的产品和服务的安全性； （3）帮助本应用设计新服务，改善本应用现有服务； （4）使本应用更加了解您如何接入和使用本应用的服务，从而针对性地回应您的个性化需求，例如语言设定、位置设定、个性化的帮助服务和指示，或对您和其他用户作出其他方面的回应； （5）向您提供与您更加相关的广告以替代普遍投放的广告； （6）评估本应用服务中的广告和其他促销及推广活动的效果，并加以改善； （7）软件认证或管理软件升级； （8）让您参与有关本应用产品和服务的调查。 为了让您有更好的体验、改善本应用的服务或您同意的其他用途，在符合相关法律法规的前提下，本应用可能将通过某一项服务所收集的信息，以汇集信息或者个性化的方式，用于本应用的其他服务。例如，在您使用本应用的一项服务时所收集的信息，可能在另一服务中用于向您提供特定内容，或向您展示与您相关的、非普遍推送的信息。如果本应用在相关服务中提供了相应选项，您也可以授权本应用将该服务所提供和储存的信息用于本应用的其他服务。\n" +
                    "      四、您如何访问和控制自己的个人信息\n" +
                    "      本应用将尽一切可能采取适当的技术手段，保证您可以访问、更新和更正自己的注册信息或使用本应用的服务时提供的其他个人信息。在访问、更新、更正和删除前述信息时，本应用可能会要求您进行身份验证，以保障账户安全。\n" +
                    "      五、本应用可能分享的信息\n" +
                    "      除以下情形外，未经您同意，本应用以及本应用的关联应用不会与任何第三方分享您的个人信息，本应用以及本应用的关联应用，可能将您的个人信息与本应用的关联应用、合作伙伴及第三方服务供应商、承包商及代理（例如代表本应用发出电子邮件或推送通知的通讯服务提供商、为本应用提供位置数据的地图服务供应商）分享（他们可能并非位于您所在的法域），用作下列用途： （1）向您提供本应用的服务； （2）实现“本应用可能如何使用信息”部分所述目的； （3）履行本应用在《隐私政策》中的义务和行使本应用的权利； （4）理解、维护和改善本应用的服务。 如本应用或本应用的关联应用与任何上述第三方分享您的个人信息，本应用将努力确保该等第三方在使用您的个人信息时遵守本《隐私政策》及本应用要求其遵守的其他适当的保密和安全措施。随着本应用业务的持续发展，本应用以及本应用的关联公司有可能进行合并、收购、资产转让或类似的交易，您的个人信息有可能作为此类交易的一部分而被转移。本应用将在转移前通知您。本应用或本应用的关联公司还可能为以下需要而保留、保存或披露您的个人信息： （1）遵守适用的法律法规； （2）遵守法院命令或其他法律程序的规定； （3）遵守相关政府机关的要求； （4）为遵守适用的法律法规、维护社会公共利益，或保护本应用的客户、本应用或本应用的集团公司、其他用户或雇员的人身和财产安全或合法权益所合理必需的用途。\n" +
                    "      六、信息安全\n" +
                    "      本应用仅在本《隐私政策》所述目的所必需的期间和法律法规要求的时限内保留您的个人信息。 本应用使用各种安全技术和程序，以防信息的丢失、不当使用、未经授权阅览或披露。例如，在某些服务中，本应用将利用加密技术（例如SSL）来保护您提供的个人信息。但请您理解，由于技术的限制以及可能存在的各种恶意手段，在互联网行业，即便竭尽所能加强安全措施，也不可能始终保证信息百分之百的安全。您需要了解，您接入本应用的服务所用的系统和通讯网络，有可能因本应用可控范围外的因素而出现问题。\n" +
                    "      七、您分享的信息\n" +
                    "      本应用的多项服务，可让您不仅与自己的社交网络，也与使用该服务的所有用户公开分享您的相关信息，例如，您在本应用的服务中所上传或发布的信息（包括您公开的个人信息、您建立的名单）、您对其他人上传或发布的信息作出的回应，以及包括与这些信息有关的位置数据和日志信息。使用本应用服务的其他用户也有可能分享与您有关的信息（包括位置数据和日志信息）。特别是，本应用的社交媒体服务，是专为使您与世界各地的用户共享信息而设计，您可以使共享信息实时、广泛地传递。只要您不删除共享信息，有关信息会一直留存在公共领域；即使您删除共享信息，有关信息仍可能由其他用户或不受本应用控制的非关联第三方独立地缓存、复制或储存，或由其他用户或该等第三方在公共领域保存。 因此，请您谨慎考虑通过本应用的服务上传、发布和交流的信息内容。在一些情况下，您可通过本应用某些服务的隐私设定来控制有权浏览您共享信息的用户范围。如要求从本应用的服务中删除您的相关信息，请通过该等特别服务条款提供的方式操作。\n" +
                    "      八、您分享的敏感个人信息\n" +
                    "      某些个人信息因其特殊性可能被认为是敏感个人信息，例如您的种族、宗教、个人健康和医疗信息等。相比其他个人信息，敏感个人信息受到更加严格的保护。 请注意，您在使用本应用的服务时所提供、上传或发布的内容和信息（例如有关您社交活动的照片等信息），可能会泄露您的敏感个人信息。您需要谨慎地考虑，是否在使用本应用的服务时披露相关敏感个人信息。 您同意按本《隐私政策》所述的目的和方式来处理您的敏感个人信息。\n" +
                    "      九、本应用可能如何收集信息\n" +
                    "      本应用或本应用的第三方合作伙伴，可能通过cookies和web beacon收集和使用您的信息，并将该等信息储存为日志信息。 本应用使用自己的cookies和web beacon，目的是为您提供更个性化的用户体验和服务，并用于以下用途： （1）随着本应用业务的持续发展，本应用以及本应用的关联公司有可能进行合并、收购、资产转让或类似的交易，您的个人信息有可能作为此类交易的一部分而被转移。本应用将在转移前通知您； （2）记住您的身份。例如：cookies和web beacon有助于本应用辨认您作为本应用的注册用户的身份，或保存您向本应用提供的有关您的喜好或其他信息； （3）分析您使用本应用服务的情况。例如，本应用可利用cookies和web beacon来了解您使用本应用的服务进行什么活动，或哪些网页或服务最受您的欢迎； （4）广告优化。Cookies和web beacon有助于本应用根据您的信息，向您提供与您相关的广告而非进行普遍的广告投放。 本应用为上述目的使用cookies和web beacon的同时，可能将通过cookies和web beacon收集的非个人身份信息，经统计加工后提供给广告商或其他合作伙伴，用于分析用户如何使用本应用的服务，并用于广告服务。 本应用的产品和服务上可能会有广告商或其他合作方放置的cookies和web beacon。这些cookies和web beacon可能会收集与您相关的非个人身份信息，以用于分析用户如何使用该等服务、向您发送您可能感兴趣的广告，或用于评估广告服务的效果。这些第三方cookies和web beacon收集和使用该等信息，不受本《隐私政策》约束，而是受相关使用者的隐私政策约束，本应用不对第三方的cookies或web beacon承担责任。 您可以通过浏览器设置拒绝或管理cookies或web beacon。但请注意，如果停用cookies或web beacon，您有可能无法享受最佳的服务体验，某些服务也可能无法正常使用。同时，您还会收到同样数量的广告，但这些广告与您的相关性会降低。\n" +
                    "      十、广告服务\n" +
                    "      本应用可能使用您的相关信息，向您提供与您更加相关的广告。 本应用也可能使用您的信息，通过本应用的服务、电子邮件或其他方式向您发送营销信息，提供或推广本应用或第三方的如下商品和服务： （1）本应用的商品或服务，本应用的关联公司和合作伙伴的商品或服务，包括即时通讯服务、网上媒体服务、互动娱乐服务、社交网络服务、付款服务、互联网搜索服务、位置和地图服务、应用软件和服务、数据管理软件和服务、网上广告服务、互联网金融，以及其他社交媒体、娱乐、电子商务、资讯和通讯软件或服务（统称“互联网服务”）； （2）第三方互联网服务供应商，以及与下列有关的第三方商品或服务：食物和餐饮、体育、音乐、电影、电视、现场表演及其他艺术和娱乐、书册、杂志和其他刊物、服装和配饰、珠宝、化妆品、个人健康和卫生、电子、收藏品、家用器皿、电器、家居装饰和摆设、宠物、汽车、酒店、交通和旅游、银行、保险及其他金融服务、会员积分和奖励计划，以及本应用认为可能与您相关的其他商品或服务。 如您不希望本应用将您的个人信息用作前述广告用途，您可以通过本应用在广告中提供的相关提示，或在特定服务中提供的指引，要求本应用停止为上述用途使用您的个人信息。\n" +
                    "      十一、本应用可能向您发送的邮件和信息\n" +
                    "      邮件和信息推送： 您在使用本应用的服务时，本应用可能使用您的信息向您的设备发送电子邮件、新闻或推送通知。如您不希望收到这些信息，可以按照本应用的相关提示，在设备上选择取消订阅。 与服务有关的公告： 本应用可能在必要时（例如因系统维护而暂停某一项服务时）向您发出与服务有关的公告。您可能无法取消这些与服务有关、性质不属于推广的公告。\n" +
                    "      十二、隐私政策的适用例外 本应用的服务可能包括或链接至第三方提供的社交媒体或其他服务（包括网站）。例如： （1）您利用 “分享”键将某些内容分享到本应用的服务，或您利用第三方连线服务登录本应用的服务。这些功能可能会收集您的相关信息（包括您的日志信息），并可能在您的电脑装置cookies，从而正常运行上述功能； （2）本应用通过广告或本应用服务的其他方式向您提供链接，使您可以接入第三方的服务或网站。 该等第三方社交媒体或其他服务可能由相关的第三方或本应用运营。您使用该等第三方的社交媒体服务或其他服务（包括您向该等第三方提供的任何个人信息），须受该第三方的服务条款及隐私政策（而非《通用服务条款》或本《隐私政策》）约束，您需要仔细阅读其条款。 本《隐私政策》仅适用于本应用所收集的信息，并不适用于任何第三方提供的服务或第三方的信息使用规则，本应用对任何第三方使用由您提供的信息不承担任何责任。\n" +
                    "      十三、未成年人使用本应用的服务 本应用鼓励父母或监护人指导未满十八岁的未成年人使用本应用的服务。本应用建议未成年人鼓励他们的父母或监护人阅读本《隐私政策》，并建议未成年人在提交个人信息之前寻求父母或监护人的同意和指导。\n" +
                    "      十四、隐私政策的适用范围\n" +
                    "      除某些特定服务外，本应用所有的服务均适用本《隐私政策》。这些特定服务将适用特定的隐私政策。针对某些特定服务的特定隐私政策，将更具体地说明本应用在该等服务中如何使用您的信息。该特定服务的隐私政策构成本《隐私政策》的一部分。如相关特定服务的隐私政策与本《隐私政策》有不一致之处，适用该特定服务的隐私政策。 请您注意，本《隐私政策》不适用于以下情况： （1）通过本应用的服务而接入的第三方服务（包括任何第三方网站）收集的信息； （2）通过在本应用服务中进行广告服务的其他公司或机构所收集的信息。\n" +
                    "      十五、变更\n" +
                    "      本应用可能适时修订本《隐私政策》的条款，该等修订构成本《隐私政策》的一部分。如该等修订造成您在本《隐私政策》下权利的实质减少，本应用将在修订生效前通过在主页上显著位置提示或向您发送电子邮件或以其他方式通知您。在该种情况下，若您继续使用本应用的服务，即表示同意受经修订的本《隐私政策》的约束。\n" +
                    "\t十六、其他\n" +
                    "\t本游戏接入了小米游戏服务SDK，提供登录和支付以及实名制服务，所收集信息请阅读《小米游戏服务隐私政策》。\n" +
                    "\n" +
                    "附录：\n" +
                    "小米游戏服务隐私政策\n" +
                    "游戏服务是小米（以下简称“小米”或“我们”）开发的，被集成于开发者产品或服务中，用于为用户提供登录游戏、支付订单、游戏内交流服务的产品。在此场景中，开发者作为数据控制者决定用户数据的处理目的、方式，游戏服务在为用户提供服务过程中作为数据处理者，接受开发者委托并根据开发者指示处理用户数据。为了说明小米会如何收集、使用和存储您的个人信息及您享有哪些权利，我们将通过本隐私政策向您阐述相关事宜。请您仔细阅读本隐私政策并确定了解我们对您个人信息的处理规则。如您不同意协议中的任何条款，请您向开发者提出主张停止使用游戏服务或者通过访问 https://privacy.mi.com/support 与小米联系。除本隐私政策以外的数据收集、使用和存储情况，请您参考开发者产品的隐私政策。\n" +
                    "一、我们收集哪些信息以及如何使用信息\n" +
                    "1. 实现游戏服务功能所必需的数据\n" +
                    "为了给用户提供游戏服务功能，我们会收集您的设备相关信息，包括IMEI号/OAID（针对Android Q以上版本）、设备型号、制造商、手机序列号、网络MAC地址、设置国家或地区、屏幕分辨率和像素密度，同时也会收集您的软件相关信息，包括Android系统和SDK版本号、Android ID、游戏服务版本号，以此针对不同设备和软件版本为您提供适配的游戏服务功能。\n" +
                    "2. 实现实名认证和防沉迷机制\n" +
                    "依据法律法规要求，部分游戏用户登录前需进行实名认证，为此我们会收集您的姓名和身份证号码。 同时，为了落实防沉迷机制，我们会收集您使用的游戏包名和游戏使用时长，来对部分用户使用时间进行提示和限制。\n" +
                    "3. 游戏登录\n" +
                    "在您登录游戏时，依据您选择的登录方式，我们会收集您的小米账号、微信账号、微博账号、QQ账号及其昵称、头像，来为您提供登录服务。\n" +
                    "4. 支付订单\n" +
                    "我们会收集您正在使用的游戏的ID、游戏包名、游戏版本号和安装来源，来标识您所使用的游戏。同时也会收集您的游戏账号和订单信息来确定您在游戏内的消费行为。\n" +
                    "5. 支付安全\n" +
                    "为了保证用户权益，我们会在检测到非官方提供的支付渠道时提示您。如果您点击举报，我们会收集您的游戏账号、OAID、IP信息及举报时间，以方便我们记录风险。\n" +
                    "6. 福利\n" +
                    "我们会为您提供与游戏相关的优惠券、礼包或抽奖，您可以在宝箱福利页面参与我们的活动，以更好的享受游戏。为了实现该功能，我们可能会收集您的游戏账号信息、领取的礼包信息、优惠券、参与抽奖活动的信息。\n" +
                    "二、用户权利\n" +
                    "您有权行使关于您的个人数据的权利，包括访问权、修改权等。根据相关适用法律若包含更多的权利，如删除权、反对或限制处理的权利、可携带权等，我们也将根据法律规定按照您的要求实现数据主体的权利。相关法律规定在对您的信息使用是基于您的同意的情况下，则有权撤回该同意。您可以通过向数据控制者提交您的要求，我们会在收到数据控制者的通知后对您的要求进行处理。如果您认为我们对您个人数据的处理违反了适用法律，您可以向监管机构投诉。\n" +
                    "三、信息保护\n" +
                    "小米非常重视个人信息安全，并采取一切合理可行的措施保护您的个人信息。我们会采用符合业界标准的安全防护措施以及行业内通行的安全技术来防止您的个人信息遭到未经授权的访问、修改,避免您的个人信息泄露、损坏或丢失。\n" +
                    "四、信息保留\n" +
                    "我们基于本隐私政策中所述的信息收集的目的所必需的期间，或者遵守适用的相关法律要求保留个人信息。个人信息在完成收集目的，或在我们确认您的删除或注销申请后，或我们终止运营相应产品或服务后，我们将停止保留，并做删除或匿名化处理。如果是出于公众利益、科学、历史研究或统计的目的，我们将基于适用的法律继续保留相关数据，即使进一步的数据处理与原有的收集目的无关。\n" +
                    "您的信息将会保存至中华人民共和国境内。\n" +
                    "本隐私政策针对小米游戏服务，若本隐私政策与小米游戏中心隐私政策之间存在不一致的，以本隐私政策为准；若本隐私政策未约定的，以小米游戏中心隐私政策约定为准。\n" +
                    "\n");
            // The agree path reports agreement to Mi and saves "1", so later inits take the branch
            // above. It then dismisses the dialog and completes init through the listener.
            builder.setPositiveButton("同意", (dialog, which) -> {
                MiCommplatform.getInstance().onUserAgreed((Activity) context);
                // Saved only after onUserAgreed, so the flag is never written unless the SDK was
                // told first.
                LocalStorage.getInstance(context).putString("XiaoMiUserAgreementResult", "1");
                dialog.dismiss();
                if (listener != null) {
                    listener.onSuccess();
                }
            });
            // The reject path never calls the init listener. It ends the app process, so init
            // neither succeeds nor fails through the listener.
            builder.setNegativeButton("拒绝", (dialog, which) -> {
                dialog.dismiss();
                android.os.Process.killProcess(android.os.Process.myPid());
            });
            // Not cancelable: a back press or a tap outside would close it without either button
            // handler, and init would never be answered.
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Shows the Mi exit flow. The shared listener gets onSuccess only when Mi returns 10001; any
     * other code leaves the listener uncalled.
     */
    @Override
    public void logout(Activity activity, final GameSdkCommonListener gameSdkCommonListener) {
        MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
            @Override
            public void onExit(int code) {
                if (code == 10001) {
                    if (gameSdkCommonListener != null) {
                        gameSdkCommonListener.onSuccess();
                    }
                }
            }
        });
    }

    /**
     * Always returns true whatever isForceExit is, telling the caller that this channel supplies
     * its own exit dialog through callExitTipsDialog.
     */
    @Override
    public boolean hasExitTipsDialog(boolean isForceExit) {
        return true;
    }

    /**
     * Uses the same miAppExit flow as logout, but on 10001 it closes the app through AppUtils.exit
     * instead of calling a listener. Other codes leave the game running.
     */
    @Override
    public void callExitTipsDialog(final Activity activity) {
        MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
            @Override
            public void onExit(int code) {
                if (code == 10001) { // 退出游戏，此处关闭游戏
                    AppUtils.exit(activity);
                }
            }
        });
    }


    /**
     * No channel work is needed on permission or activity results, so both hooks are left empty.
     */
    @Override
    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {

    }

    /**
     * The activity lifecycle hooks from here down are empty. Mi setup happens only in
     * initInApplication and init, not through these callbacks.
     */
    @Override
    public void onCreate(Context context) {

    }

    @Override
    public void onPause(Context context) {

    }

    @Override
    public void onResume(Context context) {

    }

    @Override
    public void onWindowFocusChanged(Context context, boolean hasFocus) {

    }

    @Override
    public void onStop(Context context) {

    }

    @Override
    public void onDestroy(Context context) {

    }

    /**
     * Nothing is reported on exit for this channel. Exit handling goes through callExitTipsDialog.
     */
    @Override
    public void reportExitEvent(Activity activity) {

    }

    /**
     * Configuration changes, and the start, restart, save-state and new-intent hooks below, need
     * no Mi SDK calls and do nothing.
     */
    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {

    }

    @Override
    public void onStart(Context context) {

    }

    @Override
    public void onRestart(Context context) {

    }

    @Override
    public void onSaveInstanceState(Context context, Bundle outState) {

    }

    @Override
    public void onNewIntent(Context context, Intent intent) {

    }
}
