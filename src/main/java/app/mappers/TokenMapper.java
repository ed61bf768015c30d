package app.mappers;

import app.base.BaseFragment;
import app.home.ContentPage;
import app.home.HomeKindsFragment;
import app.home.HomeSimpleFragment;

import com.utils.AppMain;

import io.reactivex.rxjava3.functions.Function;

/**
 * Gives the home page to open once the after-sign-in step has loaded its data: the simple home
 * page, unless the "home_page" setting names "kinds" or "content".
 */
public final class TokenMapper implements Function<Object, BaseFragment> {
    public static final String KEY_HOME_PAGE = "home_page";

    @Override
    public BaseFragment apply(Object loaded) {
        String page = AppMain.settings().getString(KEY_HOME_PAGE, "");
        if ("kinds".equals(page)) {
            return new HomeKindsFragment();
        }
        if ("content".equals(page)) {
            return new ContentPage();
        }
        return new HomeSimpleFragment();
    }
}
