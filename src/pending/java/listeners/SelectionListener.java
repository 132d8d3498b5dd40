package listeners; public interface SelectionListener { void onPatternSelected(int position); void onColorSelected(int position); }
