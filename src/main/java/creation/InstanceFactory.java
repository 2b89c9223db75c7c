package creation;

public interface InstanceFactory {
    Object create();
}
