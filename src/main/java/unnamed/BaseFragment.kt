/*
 * Inflates the layout given by getLayoutId, then runs initViews and then initData once the view
 * exists. A subclass that keeps the default id of 0 has no valid layout to inflate.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.alteno.trademark.quick.base.BaseActivity

abstract class BaseFragment : Fragment() {

    open fun getLayoutId(): Int = 0

    open fun initViews() {}

    open fun initData() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initData()
    }

    open fun findCachedView(id: Int): View? = view?.findViewById(id)

    open fun clearViewCache() {}

    /**
     * Casts the host to BaseActivity, so it throws when the fragment is detached or sits in
     * another activity type.
     */
    fun setTopLayout(view: View, flag: Boolean) = (requireActivity() as BaseActivity).setTopLayout(view, flag)
}
