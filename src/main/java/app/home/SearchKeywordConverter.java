package app.home;

import app.search.PagingState;

import com.zqc.opencc.android.lib.ChineseConverter;
import com.zqc.opencc.android.lib.ConversionType;

import java.util.regex.Pattern;

public final class SearchKeywordConverter implements n6.d_2<Boolean> {
    public final SearchPageFragment owner;
    public final boolean convert;

    public SearchKeywordConverter(SearchPageFragment searchPageFragment, boolean convert) {
        this.owner = searchPageFragment;
        this.convert = convert;
    }

    @Override
    public final void subscribe(n6.c_2<Boolean> emitter) {
        boolean changed = true;
        // With convert true the input is not read and TRUE is emitted.
        if (!this.convert) {
            String input = this.owner.searchInput.getText().toString();
            changed = false;
            String keyword;
            int keywordType;
            if (input.length() > 0) {
                // Traditional input becomes simplified first, so "電影" tests as Chinese and becomes
                // "电影".
                keyword = ChineseConverter.convert(input, ConversionType.T2S, this.owner.g());
                if (Pattern.compile("[\\u4e00-\\u9fa5]").matcher(keyword).find()) {
                    // Keyword contains Chinese characters.
                    keywordType = 1;
                } else {
                    char[] charArray = keyword.toCharArray();
                    StringBuilder sb = new StringBuilder();
                    for (char c : charArray) {
                        String letter = String.valueOf(c);
                        // In zhuyin mode each key is swapped for its pinyin via searchTags before
                        // lowercasing.
                        if (!this.owner.pinyinSelected) {
                            letter = (String) this.owner.searchTags.get(letter);
                        }
                        sb.append(letter.toLowerCase());
                    }
                    keyword = sb.toString();
                    keywordType = 2;
                }
                changed = true;
            } else {
                keyword = null;
                // Empty input counts as a change only when a keyword was set before, which it then
                // clears.
                if (this.owner.pageParams.keyword != null) {
                    changed = true;
                }
                keywordType = 2;
            }
            if (changed) {
                PagingState pagingState = this.owner.pageParams;
                pagingState.keyword = keyword;
                pagingState.reset = true;
                pagingState.keywordType = keywordType;
                pagingState.searchMode = 2;
            }
        }
        u6.b_2.a_2<Boolean> createEmitter = (u6.b_2.a_2) emitter;
        if (!createEmitter.a()) {
            // A change emits TRUE without calling b(); no change calls b() alone.
            if (changed) {
                createEmitter.e(Boolean.TRUE);
            } else {
                createEmitter.b();
            }
        }
    }
}
