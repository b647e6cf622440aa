/*
 * Collects a title and a set of images, then runs an upload step that reports success or failure.
 * The adapter starts with one empty-string item that serves as the add-picture entry. Tapping it
 * requests storage permissions and opens the PictureSelector gallery, whose result comes back in
 * onActivityResult and is passed to addPics. initListener creates the lateinit adapter, so it must
 * run before initData uses it. The upload emits the adapter list after a delay and is handled by
 * ApiErrorHandler with the "上传中。。。" message.
 */
package cn.lorlano.mine.ui

import android.Manifest
import android.content.Intent
import android.os.Build
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.base.BasePresenter
import app.base.Marker
import app.rx.RxUtils
import app.util.GlideImageLoader
import app.network.ApiErrorHandler
import cn.lorlano.library.base.BaseActivity
import cn.lorlano.mine.R
import cn.lorlano.mine.adapter.UploadPicAdapter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 上传图片
 *
 */

class UploadPicActivity : BaseActivity<BasePresenter<*, *>, Marker>() {

    val maxSelectCount = 9
    lateinit var picAdapter: UploadPicAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_upload_pic
    }

    override fun initData() {
        picAdapter.setOnItemClickListener { item, position, _ ->
            //选择图片
            if (position == picAdapter.items.size - 1 && item is String && item.isEmpty())
                // Remaining slots are maxSelectCount minus the listed items, with the placeholder
                // added back: 2 images plus the placeholder give 9 - 3 + 1 = 7.
                openGallery(maxSelectCount - picAdapter.items.size + 1)
        }

        findViewById<TextView>(R.id.tv_upload).setOnClickListener {
            upload()
        }
    }

    override fun initListener() {

        setupToolbar(findViewById<Toolbar>(R.id.toolbar), "")
        picAdapter = UploadPicAdapter(context)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = picAdapter
        // This empty string is the item the click handler treats as the add entry. It is also why
        // upload treats a list of size one as holding no images.
        picAdapter.addItem("")
    }

    override fun initView() {
    }

    private fun upload() {
        val title = findViewById<EditText>(R.id.ed_title).text.toString()
        if (title.trim().isEmpty()) {
            showMessage("请输入标题")
            return
        }
        val pics = picAdapter.items
        // A size of one or less means only the placeholder is present.
        if (pics.size <= 1) {
            showMessage("请选择图片")
            return
        }
        val upload = Observable.just(pics)
            .delay(pics.size * 400L, TimeUnit.MILLISECONDS) //模拟网络请求
        // The handler receives the activity's disposables. On success it shows a message and
        // leaves with onBackPressed; on failure it shows a toast.
        upload.compose(RxUtils::ioToMain)
            .subscribe(object : ApiErrorHandler<List<String>>(context, disposables, true, "上传中。。。") {
                override fun onSuccess(result: List<String>) {
                    showError("上传成功，请等待审核")
                    onBackPressed()
                }

                override fun onFail(message: String) {
                    showToast("上传失败，请重试")
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the CHOOSE_REQUEST started in openGallery is handled, so a
        // cancelled pick adds nothing.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            val images = PictureSelector.obtainMultipleResult(data)?.map {
                // From Android Q on, androidQToPath (isAndroidQTransform fills it) is used instead
                // of path. Null and empty paths are dropped before adding.
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)) it.androidQToPath
                else it.path
            }?.filterNotNull()?.filter { it.isNotEmpty() }
            if (images != null) {
                picAdapter.addPics(images)
            }
        }
    }

    private fun openGallery(maxCount: Int) {
        val rxPermissions = RxPermissions(this)
        // Both permissions are requested together, and RxPermissions emits one value that is true
        // only if all of them are granted.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe(object : Observer<Boolean> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }

                override fun onNext(granted: Boolean) {
                    if (granted) {
                        // Opens the gallery for images only, capped at maxCount, with a 1:1 ratio.
                        // The result returns under CHOOSE_REQUEST, which onActivityResult checks.
                        PictureSelector.create(this@UploadPicActivity)
                            .openGallery(PictureMimeType.ofImage())
                            .loadImageEngine(GlideImageLoader.getInstance())
                            .maxSelectNum(maxCount)
                            .withAspectRatio(1, 1)
                            .isAndroidQTransform(true)
                            .forResult(PictureConfig.CHOOSE_REQUEST)
                    } else {
                        showToastRes(R.string.err_nopermission)
                    }
                }
            })
    }
}
