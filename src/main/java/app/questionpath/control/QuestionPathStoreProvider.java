/*
 * Dagger factory for the value store. One shared factory instance lives in the nested
 * SingletonHolder, while get() and create() build a new, field-less QuestionPathStoreImpl on every
 * call.
 */
package app.questionpath.control;

public final class QuestionPathStoreProvider implements dagger.internal.Factory {
    public static QuestionPathStoreProvider getInstance() {
        return SingletonHolder.getInstance();
    }

    @Override
    public QuestionPathStoreImpl get() {
        return create();
    }

    public static QuestionPathStoreImpl create() {
        return new QuestionPathStoreImpl();
    }

    public static abstract class SingletonHolder {
        public static final QuestionPathStoreProvider INSTANCE = new QuestionPathStoreProvider();

        public static QuestionPathStoreProvider getInstance() {
            return INSTANCE;
        }
    }
}
