/*
 * Wires the trademark home screen's tappable views to navigation: each click handler either opens
 * another activity, some with intent extras, or asks the hosting MainActivity to switch tabs.
 * Every view lookup goes through requireView(), so initViews must only run once the fragment's
 * view exists, otherwise it throws IllegalStateException.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView
import com.alteno.trademark.quick.R
import com.alteno.trademark.quick.activity.MainActivity
import com.alteno.trademark.quick.brand.TrademarkNamingActivity
import com.alteno.trademark.quick.brand.TrademarkSearchActivity
import com.alteno.trademark.quick.brand.TrademarkZXActivity
import com.alteno.trademark.quick.brand.TrademarkZXDetailActivity
import com.alteno.trademark.quick.mine.WebAgreeActivity
import org.jetbrains.anko.support.v4.startActivity

class TrademarkFragment : BaseFragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int = R.layout.fragment_trademark

    @SuppressLint("MissingInflatedId")
    override fun initViews() {

        // The view is looked up again for the click handler below; setting the underline flag
        // makes the filing text read as a link.
        requireView().findViewById<TextView>(R.id.tv_beian).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        //备案网页
        requireView().findViewById<TextView>(R.id.tv_beian).extClick {
            // Passes the filing-query page url, a title and a type of 2 as intent extras.
            startActivity<WebAgreeActivity>(
                "url" to "https://beian.miit.gov.cn/#/Integrated/recordQuery",
                "title" to "备案",
                "type" to 2
            )
        }
        //商标搜索
        requireView().findViewById<ImageView>(R.id.iv_sbxc).extClick {
            startActivity<TrademarkSearchActivity>()
        }
         //商标取名
        requireView().findViewById<ImageView>(R.id.card_naming).extClick {
            startActivity<TrademarkNamingActivity>()
        }

        // The cast throws ClassCastException if any activity other than MainActivity hosts this
        // fragment.
        requireView().findViewById<ImageView>(R.id.card_enterprise).extClick {
            (requireActivity() as MainActivity).selectTab(3)
        }

        requireView()
            .findViewById<TextView>(R.id.tv_more)
            .extClick {
                startActivity<TrademarkZXActivity>()
            }

        requireView()
            .findViewById<ImageView>(R.id.info_item1)
            .extClick {
                // All three info items open the same detail screen and differ only in zx_type, 1
                // to 3 matching info_item1 to info_item3.
                startActivity<TrademarkZXDetailActivity>("zx_type" to 1)
            }

        requireView()
            .findViewById<ImageView>(R.id.info_item2)
            .extClick {
                startActivity<TrademarkZXDetailActivity>("zx_type" to 2)
            }

        requireView()
            .findViewById<ImageView>(R.id.info_item3)
            .extClick {
                startActivity<TrademarkZXDetailActivity>("zx_type" to 3)
            }

    }

}
