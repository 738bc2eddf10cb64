/*
 * Builds an updated PartialList view from a Result2. modelFactory turns the result's value into a
 * PartialList, and copyPartial of that list is used; when the result or its value is null, a new
 * PartialList(true) is used instead. modelConfigurer, when set, is passed to removeWhere, then tag
 * is inserted with insertSingle, and viewFunc turns the list into the value of a new Result2.
 */
package app.rx;

import app.data.Result2;
import app.partiallist.PartialList;

import rx.functions.Func1;

public final class ModelUpdateFunc implements Func1 {
    @Override
    public final Object call(Object input) {
        Result2 result = (Result2) input;
        Object value = result == null ? null : result.getValue();
        PartialList<Object> model = value == null ? null : (PartialList<Object>) modelFactory.call(value);
        PartialList<Object> updated = model == null ? new PartialList<>(true) : model.copyPartial();
        if (modelConfigurer != null) {
            updated.removeWhere(modelConfigurer);
        }

        // idExtractor receives the model from modelFactory, which is null when no value was
        // present, and must return a non-null Integer or the unboxing throws.
        updated.insertSingle((Integer) idExtractor.call(model), tag);

        Object view = viewFunc.call(updated);
        return new Result2(view, false);
    }

    public ModelUpdateFunc(Func1 modelFactory, Func1 modelConfigurer, Func1 idExtractor, Object tag, Func1 viewFunc) {
        this.modelFactory = modelFactory;
        this.modelConfigurer = modelConfigurer;
        this.idExtractor = idExtractor;
        this.tag = tag;
        this.viewFunc = viewFunc;
    }

    public final Func1 modelFactory;
    public final Func1 modelConfigurer;
    public final Func1 idExtractor;
    public final Object tag;
    public final Func1 viewFunc;
}
