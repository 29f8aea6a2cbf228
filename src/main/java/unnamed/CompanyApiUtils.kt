/*
 * Stores an app key and wraps four company lookups on an enterprise web API: a keyword search,
 * plus change-record, detail and shareholder queries keyed by a credit number. Each lookup passes
 * its arguments as query parameters to HttpUtils.get and parses the reply with HttpUtils' Gson
 * into a bean class.
 */
package unnamed

import com.alteno.trademark.quick.company.bean.CompanyChangerecord
import com.alteno.trademark.quick.company.bean.CompanyDetail
import com.alteno.trademark.quick.company.bean.CompanyList
import com.alteno.trademark.quick.company.bean.CompanyShareholder

/*
* 保存appkey，然后执行回调
 */
fun getAccountData(callback: (() -> Unit)? = null) {
    val appkey = "YOUR_JISU_APPKEY"//默认的key
    // The key is saved before the callback runs, so the callback can read it back.
    setMmkv("jisu_appkey", appkey)
    // A null callback is skipped, but the key is still saved.
    callback?.invoke()
}

/*
* 搜索
 */
const val searchUrl = "https://api.jisuapi.com/enterprise/search"
/**
 * Only this function returns a nullable type, and page and pagesize are passed on with no range
 * check.
 */
suspend fun getCompanyListApi(appkey:String,keyword:String,page:Int,pagesize:Int): CompanyList?{
    HttpUtils.get(searchUrl, mutableMapOf("appkey" to appkey,"keyword" to keyword,"page" to page,"pagesize" to pagesize)).let {
        // If the response is null, Gson returns null, which the nullable return type allows.
        return HttpUtils.getGson().fromJson(it, CompanyList::class.java)
    }
}

/*
* 变更记录
 */

const val changerecordUrl = "https://api.jisuapi.com/enterprise/changerecord"
/**
 * Takes the same creditno key as the detail and shareholder queries.
 */
suspend fun queryCompanyChangerecordApi(appkey:String,creditno:String): CompanyChangerecord {
    HttpUtils.get(changerecordUrl, mutableMapOf("appkey" to appkey,"creditno" to creditno)).let {
        return HttpUtils.getGson().fromJson(it, CompanyChangerecord::class.java)
    }
}

/*
* 查询
 */
const val queryUrl = "https://api.jisuapi.com/enterprise/query"
/**
 * Uses the same request and parse steps as the change-record query, with the query endpoint.
 */
suspend fun queryCompanyDetailApi(appkey:String,creditno:String): CompanyDetail{
    HttpUtils.get(queryUrl, mutableMapOf("appkey" to appkey,"creditno" to creditno)).let {
        return HttpUtils.getGson().fromJson(it, CompanyDetail::class.java)
    }
}


/*
* 股东
 */
const val shareholderUrl = "https://api.jisuapi.com/enterprise/shareholder"
/**
 * Uses the same request and parse steps, parsing the reply into CompanyShareholder.
 */
suspend fun queryCompanyShareholderApi(appkey:String,creditno:String): CompanyShareholder{
    HttpUtils.get(shareholderUrl, mutableMapOf("appkey" to appkey,"creditno" to creditno)).let {
        return HttpUtils.getGson().fromJson(it, CompanyShareholder::class.java)
    }
}
