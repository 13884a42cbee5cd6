// Stand-in for the class RxHttp's annotation processor generates (not served by Maven Central):
// a request with a raw body.
package rxhttp.wrapper.param;

public class RxHttpBodyParam extends RxHttp<Param.Simple, RxHttpBodyParam> {

    public RxHttpBodyParam(Param.Simple param) {
        super(param);
    }
}
