package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities; public class SaveActivity extends androidx.appcompat.app.AppCompatActivity {}
